/*
 * Stand-in server actions for work reports. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in report.sql.
 */
package standin;

class ReportActions {

    static void register(final ErpServer server) {
    }
}

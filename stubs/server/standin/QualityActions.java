/*
 * Stand-in server actions for quality checks. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in quality.sql.
 */
package standin;

class QualityActions {

    static void register(final ErpServer server) {
    }
}

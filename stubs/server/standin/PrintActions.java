/*
 * Stand-in server actions for printing. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in print.sql.
 */
package standin;

class PrintActions {

    static void register(final ErpServer server) {
    }
}

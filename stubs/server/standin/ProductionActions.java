/*
 * Stand-in server actions for production and shipping. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in production.sql.
 */
package standin;

class ProductionActions {

    static void register(final ErpServer server) {
    }
}

/*
 * Stand-in server actions for the menu screens' queries and labels. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in query.sql.
 */
package standin;

class QueryActions {

    static void register(final ErpServer server) {
    }
}

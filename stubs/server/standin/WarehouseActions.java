/*
 * Stand-in server actions for the warehouse jobs. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in warehouse.sql.
 */
package standin;

class WarehouseActions {

    static void register(final ErpServer server) {
    }
}

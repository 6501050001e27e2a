/*
 * Stand-in server actions for equipment checks and resource states. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in equipment.sql.
 */
package standin;

class EquipmentActions {

    static void register(final ErpServer server) {
    }
}

/*
 * Stand-in server actions for sales, transfer and R9 sheet checks. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in sheet.sql.
 */
package standin;

class SheetActions {

    static void register(final ErpServer server) {
    }
}

/*
 * Stand-in server actions for receipts, deliveries and stock counts. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in receipt.sql.
 */
package standin;

class ReceiptActions {

    static void register(final ErpServer server) {
    }
}

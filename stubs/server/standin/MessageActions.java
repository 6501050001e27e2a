/*
 * Stand-in server actions for messages and operation history. Part of the stand-in ERP/MES web service (see ErpServer);
 * their tables and seed rows are in message.sql.
 */
package standin;

class MessageActions {

    static void register(final ErpServer server) {
    }
}

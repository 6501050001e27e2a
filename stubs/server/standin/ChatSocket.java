/*
 * Stand-in server's WebSocket endpoint (/ajaxchattest), for the app's socket test screen: it keeps
 * every text a client sends and answers it. Part of the stand-in ERP/MES web service (see ErpServer).
 */
package standin;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;

class ChatSocket extends WebSocketServer {

    private final ErpServer server;

    ChatSocket(ErpServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    @Override
    public void onOpen(WebSocket socket, ClientHandshake handshake) {
        socket.send("已连接: " + handshake.getResourceDescriptor());
    }

    @Override
    public void onMessage(WebSocket socket, String text) {
        try {
            server.update("INSERT INTO SocketMessage (Received, Content) VALUES (CURRENT_TIMESTAMP, ?)", text);
            socket.send("收到: " + text);
        } catch (java.sql.SQLException e) {
            socket.send("错误: " + e.getMessage());
        }
    }

    @Override
    public void onClose(WebSocket socket, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket socket, Exception e) {
    }

    @Override
    public void onStart() {
    }
}

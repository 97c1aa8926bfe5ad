package kd.bos.websocket;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * 平台替身：向会话推送消息的 WebSocket 服务（localhost）。客户端连接 ws://localhost:{port}/.../{sessionId}，
 * 路径最后一段即会话id；推送只发给该会话的连接。
 */
public final class WebSocketPushServer extends WebSocketServer {

    private static WebSocketPushServer server;

    private final CountDownLatch started = new CountDownLatch(1);

    private WebSocketPushServer(int port) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
    }

    /**
     * 启动服务，返回时已在监听
     */
    public static synchronized void start(int port) throws InterruptedException {
        server = new WebSocketPushServer(port);
        server.start();
        server.started.await();
    }

    /**
     * 把消息推送给会话的所有连接；服务未启动时不推送
     */
    public static void push(String sessionId, String message) {
        if (server == null) {
            return;
        }
        for (WebSocket conn : server.getConnections()) {
            if (sessionId != null && sessionId.equals(conn.getAttachment())) {
                conn.send(message);
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        conn.setAttachment(path.substring(path.lastIndexOf('/') + 1));
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ex.printStackTrace();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}

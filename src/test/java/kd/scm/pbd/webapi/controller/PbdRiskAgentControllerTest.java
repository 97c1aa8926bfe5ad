/*
 * Exercises the risk agent APIs: the latest-result lookup by supplier number or name, the session
 * WebSocket address, and the analyze and chat endpoints whose output is pushed over WebSocket.
 * Setup reuses the monitor test data and runs scheme MON-T for both suppliers, so each one already
 * has a result. The push test starts a real push server and points the address property at it,
 * which changes the address that init_store returns for the rest of the run.
 */
package kd.scm.pbd.webapi.controller;

import static kd.scm.pbd.webapi.PbdApiTestSupport.call;
import static kd.scm.pbd.webapi.PbdApiTestSupport.save;
import static kd.scm.pbd.webapi.controller.PbdMonitorApiControllerTest.executeMonitor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.websocket.WebSocketPushServer;

/**
 * 风险智能体接口：供应商风险查询、WebSocket 地址、分析与对话的推送
 */
public class PbdRiskAgentControllerTest {

    @BeforeClass
    public static void monitorSuppliers() throws Exception {
        // The guard inside this setup means data already saved by PbdMonitorApiControllerTest is
        // not saved a second time.
        PbdMonitorApiControllerTest.saveMonitorData();
        executeMonitor("MON-T", "MON-A");
        executeMonitor("MON-T", "MON-B");
    }

    private static JSONObject querySupplierRisk(String body) throws Exception {
        return call("riskagent/querySupplierRisk", body);
    }

    @Test
    public void querySupplierRiskAnswersTheLatestResultByNumberOrName() throws Exception {
        // Runs the scheme once more so the newest result id is known; the lookup must return this
        // id and not the one from setup.
        long latestId = executeMonitor("MON-T", "MON-A").getJSONObject("data").getLongValue("resultId");
        JSONObject a = querySupplierRisk("{'supplierNumber':'MON-A'}").getJSONObject("data").getJSONObject("monitorInfo");
        assertEquals(latestId, a.getLongValue("monitorResultId"));
        assertEquals("MON-T", a.getString("schemeNumber"));
        assertEquals("中风险", a.getString("riskLevel"));
        JSONObject b = querySupplierRisk("{'supplierName':'监控乙'}").getJSONObject("data").getJSONObject("monitorInfo");
        // B's figure from setup: (100 × 3 + 90 × 1) / 4 = 97.50.
        assertEquals("97.50", b.getBigDecimal("score").toPlainString());
    }

    @Test
    public void querySupplierRiskFailsWithoutSupplierOrResult() throws Exception {
        // This supplier exists but was never monitored, so the lookup fails and the message names
        // it.
        save("bd_supplier", "{'number':'RA-NEW','name':'未监控供应商'}");
        JSONObject unmonitored = querySupplierRisk("{'supplierName':'未监控供应商'}");
        assertFalse(unmonitored.getBooleanValue("status"));
        assertTrue(unmonitored.getString("message").contains("未监控供应商"));
        // A number matching no supplier also fails.
        assertFalse(querySupplierRisk("{'supplierNumber':'RA-NONE'}").getBooleanValue("status"));
        // A blank number together with an empty name is rejected with code 400.
        assertEquals("400", querySupplierRisk("{'supplierNumber':' ','supplierName':''}").getString("errorCode"));
    }

    @Test
    public void initStoreAnswersTheSessionUrl() throws Exception {
        // The expected value reads the same property the service reads, so it holds whether or not
        // the push test has already changed it.
        assertEquals(System.getProperty("pbd.riskagent.wsUrl", "ws://localhost:8081/riskagent") + "/s-1",
                call("riskagent/init_store", "{'sessionId':'s-1'}").getJSONObject("data").getString("wsUrl"));
        assertEquals("400", call("riskagent/init_store", "{'sessionId':' '}").getString("errorCode"));
    }

    @Test
    public void analyzeAndChatArePushedToTheirSessionOnly() throws Exception {
        int port;
        // Binding port 0 asks the system for a free port, and the socket is closed again so the
        // push server can take that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        WebSocketPushServer.start(port);
        // Set before connect, because connect asks init_store for the address and has to reach
        // this server.
        System.setProperty("pbd.riskagent.wsUrl", "ws://localhost:" + port + "/riskagent");
        BlockingQueue<String> own = connect("ra-1");
        // A second session that must receive nothing.
        BlockingQueue<String> other = connect("ra-2");

        JSONObject task = call("riskagent/analyze", "{'sessionId':'ra-1','supplierNumber':'MON-A'}").getJSONObject("data");
        assertFalse(task.getString("taskId").isEmpty());
        String analysis = own.poll(5, TimeUnit.SECONDS);
        // A's latest result is 67.50 in the medium band, and the pushed text must equal the one
        // returned in the reply.
        assertTrue(analysis.contains("67.50") && analysis.contains("中风险"));
        assertEquals(analysis, task.getString("analysis"));

        // chat returns no data, so only the pushed answer is checked.
        assertTrue(call("riskagent/chat", "{'sessionId':'ra-1','message':'还能合作吗'}").getBooleanValue("status"));
        String answer = own.poll(5, TimeUnit.SECONDS);
        // The answer is expected to contain both the question and the analysis stored for ra-1.
        assertTrue(answer.contains("还能合作吗") && answer.contains(analysis));
        // Waits half a second, because any message on ra-2 would mean a push reached the wrong
        // session.
        assertNull(other.poll(500, TimeUnit.MILLISECONDS));
    }

    /**
     * 以 init_store 给出的地址连接会话，返回收到的消息
     */
    private static BlockingQueue<String> connect(String sessionId) throws Exception {
        // Takes the address from the API, so the address building is tested along the way.
        String wsUrl = call("riskagent/init_store", "{'sessionId':'" + sessionId + "'}").getJSONObject("data").getString("wsUrl");
        BlockingQueue<String> messages = new LinkedBlockingQueue<>();
        // Only text frames matter here; they are queued in arrival order for the test to poll.
        WebSocketClient client = new WebSocketClient(new URI(wsUrl)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                messages.add(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // Fails the test if the handshake does not finish within 5 seconds; after that, pushes to
        // this session reach the queue.
        assertTrue(client.connectBlocking(5, TimeUnit.SECONDS));
        return messages;
    }
}

/*
 * Builds a session's WebSocket address from the pbd.riskagent.wsUrl system property, which is read
 * on every call so a changed value takes effect at once; session s-1 gives the base plus /s-1.
 */
package kd.scm.pbd.business.riskagent.util;

/**
 * 风险智能体工具类
 */
public final class PbdRiskAgentUtil {

    private PbdRiskAgentUtil() {
    }

    /**
     * 会话的 WebSocket 地址：设置 pbd.riskagent.wsUrl 加 "/" 与会话id
     */
    public static String getWebSocketURL(String sessionId) {
        return System.getProperty("pbd.riskagent.wsUrl", "ws://localhost:8081/riskagent") + "/" + sessionId;
    }
}

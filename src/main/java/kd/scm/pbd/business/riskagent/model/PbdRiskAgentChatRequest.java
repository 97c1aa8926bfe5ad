/*
 * Input of chat: the message goes to the AI model together with the last analysis stored for
 * sessionId, and the answer is pushed back to that same session.
 */
package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体对话请求参数
 */
public class PbdRiskAgentChatRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sessionId;

    private String message;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

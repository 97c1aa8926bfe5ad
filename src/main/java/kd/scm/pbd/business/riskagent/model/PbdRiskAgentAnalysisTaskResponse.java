/*
 * Returned by createAnalysisTask only after the analysis has been computed and pushed, so status
 * is always completed and analysis equals the text sent to the session.
 */
package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

/**
 * 采购风险智能体分析任务结果：任务id、状态与推送到会话的分析内容
 */
public class PbdRiskAgentAnalysisTaskResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A fresh random UUID per call that the service keeps nowhere.
     */
    private String taskId;

    private String status;

    private String analysis;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAnalysis() {
        return analysis;
    }

    public void setAnalysis(String analysis) {
        this.analysis = analysis;
    }
}

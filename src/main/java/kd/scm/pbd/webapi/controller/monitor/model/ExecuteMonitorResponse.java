/*
 * Response body for one monitor run. It holds the new monitor result's ID, the overall score, the
 * risk level name, a status message and the slim result detail. The fields are only stored and
 * read here; nothing in this class computes them or checks them.
 */
package kd.scm.pbd.webapi.controller.monitor.model;

import java.io.Serializable;
import java.math.BigDecimal;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.scm.pbd.business.monitor.model.PbdMonitorResSlimModel;

/**
 * @description: 执行监控返回结构
 **/
@ApiModel
public class ExecuteMonitorResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("生成的监控结果ID")
    private Long resultId;

    @ApiParam("综合得分，0-100分")
    private BigDecimal score;

    @ApiParam("风险等级名称，如 高风险/中风险/低风险")
    private String riskLevel;

    @ApiParam("执行结果消息，如 执行成功/执行失败原因")
    private String message;

    @ApiParam("监控结果明细，包含各检查项得分、指标计算值及异常标记")
    private PbdMonitorResSlimModel detail;

    public Long getResultId() {
        return resultId;
    }

    public void setResultId(final Long resultId) {
        this.resultId = resultId;
    }

    public BigDecimal getScore() {
        return score;
    }

    public void setScore(final BigDecimal score) {
        this.score = score;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(final String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public PbdMonitorResSlimModel getDetail() {
        return detail;
    }

    public void setDetail(final PbdMonitorResSlimModel detail) {
        this.detail = detail;
    }

}

/*
 * Response body for the risk detail query. It wraps a single slim monitor result model, the same
 * type that ExecuteMonitorResponse carries as its detail.
 */
package kd.scm.pbd.webapi.controller.monitor.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;
import kd.scm.pbd.business.monitor.model.PbdMonitorResSlimModel;

/**
 * @description: 查询风险详情接口返回结构
 **/
@ApiModel
public class QueryResultDetailResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam("监控结果明细，包含各检查项得分、指标计算值及异常标记")
    private PbdMonitorResSlimModel detail;

    public PbdMonitorResSlimModel getDetail() {
        return detail;
    }

    public void setDetail(final PbdMonitorResSlimModel detail) {
        this.detail = detail;
    }

}

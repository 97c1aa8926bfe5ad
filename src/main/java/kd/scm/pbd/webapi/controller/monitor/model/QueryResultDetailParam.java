/*
 * Request body for the detail of one monitor result. resultId, as returned by executeMonitor, is
 * required. dimValueId is optional and narrows the detail to one dimension value.
 */
package kd.scm.pbd.webapi.controller.monitor.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description: 查询风险详情接口参数
 **/
@ApiModel
public class QueryResultDetailParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "监控结果ID，由 executeMonitor 返回的 resultId", required = true)
    private String resultId;

    /**
     * When this is left null, the annotation says the full result data comes back instead of one
     * dimension's slice.
     */
    @ApiParam(value = "维度值ID，可选，不传则返回全量数据")
    private String dimValueId;

    public String getResultId() {
        return resultId;
    }

    public void setResultId(final String resultId) {
        this.resultId = resultId;
    }

    public String getDimValueId() {
        return dimValueId;
    }

    public void setDimValueId(final String dimValueId) {
        this.dimValueId = dimValueId;
    }

}

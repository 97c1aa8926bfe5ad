/*
 * Request body of the calculate endpoint. indicatorId selects the indicator to load. The optional
 * dimValueList overrides dimension values by dimension id before the calculation runs.
 */
package kd.scm.pbd.webapi.indicator.model;

import java.io.Serializable;
import java.util.List;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 指标计算参数，用于调用指标计算接口时传递
 */
@ApiModel
public class PbdIndicatorCalculateParam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 指标ID
     */
    @ApiParam(value = "指标id", required = true, example = "2265430791876188160")
    private Long indicatorId;

    /**
     * 维度值过滤条件
     */
    @ApiParam(value = "维度值过滤")
    private List<PbdDimValueFilter> dimValueList;

    public Long getIndicatorId() {
        return indicatorId;
    }

    public void setIndicatorId(Long indicatorId) {
        this.indicatorId = indicatorId;
    }

    /**
     * A null or empty list leaves every dimension entry with the value the indicator was loaded
     * with.
     */
    public List<PbdDimValueFilter> getDimValueList() {
        return dimValueList;
    }

    public void setDimValueList(List<PbdDimValueFilter> dimValueList) {
        this.dimValueList = dimValueList;
    }
}

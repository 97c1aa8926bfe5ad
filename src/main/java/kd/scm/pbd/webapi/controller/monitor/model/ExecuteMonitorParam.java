/*
 * Request body for running one monitor: the monitor scheme's business code and the code of the
 * business object to monitor. Both are marked required for the API, but these getters and setters
 * store whatever is set, null included.
 */
package kd.scm.pbd.webapi.controller.monitor.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * @description: 执行监控接口参数
 **/
@ApiModel
public class ExecuteMonitorParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "监控方案业务编码，如 MON-001", required = true)
    private String number;

    @ApiParam(value = "监控单据编码，指定要监控的业务对象编码", required = true)
    private String targetObjNumber;

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
    }

    public String getTargetObjNumber() {
        return targetObjNumber;
    }

    public void setTargetObjNumber(final String targetObjNumber) {
        this.targetObjNumber = targetObjNumber;
    }

}

/*
 * Carries the supplier lookup key from the API into PbdQuerySupplierRiskService, which uses the
 * number whenever it is not blank and only then the name, so a name sent together with a number is
 * ignored.
 */
package kd.scm.pbd.business.riskagent.model;

import java.io.Serializable;

import kd.bos.openapi.common.custom.annotation.ApiModel;
import kd.bos.openapi.common.custom.annotation.ApiParam;

/**
 * 查询供应商风险参数：供应商编码与供应商名称至少传一个，编码优先
 */
@ApiModel
public class PbdQuerySupplierRiskParam implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiParam(value = "供应商编码", example = "SUP-001")
    private String supplierNumber;

    /**
     * Used only when supplierNumber is blank; several suppliers may share a name, and the lookup
     * then examines only the first one loaded.
     */
    @ApiParam(value = "供应商名称", example = "测试供应商A")
    private String supplierName;

    public String getSupplierNumber() {
        return supplierNumber;
    }

    public void setSupplierNumber(String supplierNumber) {
        this.supplierNumber = supplierNumber;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }
}

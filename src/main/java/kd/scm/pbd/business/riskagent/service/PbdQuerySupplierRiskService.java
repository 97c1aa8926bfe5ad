package kd.scm.pbd.business.riskagent.service;

import kd.scm.pbd.business.riskagent.model.PbdQuerySupplierRiskParam;
import kd.scm.pbd.business.riskagent.model.QuerySupplierRiskResponse;

/**
 * 供应商风险查询服务
 */
public interface PbdQuerySupplierRiskService {

    /**
     * 查询供应商（按编码，否则按名称）最新的监控结果
     */
    QuerySupplierRiskResponse querySupplierRisk(PbdQuerySupplierRiskParam param);
}

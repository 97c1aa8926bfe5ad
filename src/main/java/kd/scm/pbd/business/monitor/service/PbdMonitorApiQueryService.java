package kd.scm.pbd.business.monitor.service;

import java.util.Map;

import kd.scm.pbd.business.monitor.model.PbdMonitorResSlimModel;

/**
 * 监控方案接口服务。执行结果为 Map：成功时含 resultId、score、riskLevel、message、detail；
 * 失败时含 error（消息）与 errorCode（错误名）
 */
public interface PbdMonitorApiQueryService {

    /**
     * 对方案目标表单中编码为 targetObjNumber 的对象执行监控方案
     */
    Map<String, Object> executeMonitor(String number, String targetObjNumber);

    /**
     * 对 targetFormId 中 queryField = queryValue 唯一定位的目标对象执行监控方案
     */
    Map<String, Object> executeMonitorByQuery(String number, String targetFormId, String queryField, String queryValue);

    /**
     * 查询监控结果明细，dimValueId 非空时只保留对该目标计算的检查项结果
     */
    PbdMonitorResSlimModel queryResultDetail(String resultId, String dimValueId);
}

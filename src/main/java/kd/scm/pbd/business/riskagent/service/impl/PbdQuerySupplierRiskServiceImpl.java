/*
 * Finds a supplier by number, or by name when the number is blank, then loads every
 * pbd_monitorresult whose target is that supplier and keeps the one with the latest createtime.
 * Each failure returns early with success still false and a message naming the key. Only the full
 * path fills monitorInfo and sets success to true.
 */
package kd.scm.pbd.business.riskagent.service.impl;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.business.riskagent.model.PbdQuerySupplierRiskParam;
import kd.scm.pbd.business.riskagent.model.QuerySupplierRiskResponse;
import kd.scm.pbd.business.riskagent.service.PbdQuerySupplierRiskService;

/**
 * 供应商风险查询服务实现：按编码（未传时按名称）找到供应商，返回其最新的监控结果
 */
public class PbdQuerySupplierRiskServiceImpl implements PbdQuerySupplierRiskService {

    @Override
    public QuerySupplierRiskResponse querySupplierRisk(PbdQuerySupplierRiskParam param) {
        QuerySupplierRiskResponse response = new QuerySupplierRiskResponse();
        response.setSuccess(false);
        // A blank number falls back to the name; for example, number " " with name 监控乙 searches by
        // name.
        boolean byNumber = !StringUtils.isBlank(param.getSupplierNumber());
        String supplierKey = byNumber ? param.getSupplierNumber() : param.getSupplierName();
        // Only ids are needed here; when several suppliers match, only the first one loaded is
        // used.
        DynamicObject[] suppliers = BusinessDataServiceHelper.load("bd_supplier", "id",
                new QFilter[]{new QFilter(byNumber ? "number" : "name", "=", supplierKey)});
        if (suppliers.length == 0) {
            response.setMessage(ResManager.loadKDString("供应商不存在：{0}。", "PbdQuerySupplierRiskServiceImpl_0", "scm-pbd-business", supplierKey));
            return response;
        }
        DynamicObject latest = null;
        // targetform is filtered as well because targetobj alone is only an id, which says nothing
        // about which form it belongs to.
        for (DynamicObject result : BusinessDataServiceHelper.load("pbd_monitorresult", "id,scheme,score,risklevel,createtime",
                new QFilter[]{new QFilter("targetform", "=", "bd_supplier"), new QFilter("targetobj", "=", suppliers[0].getPkValue())})) {
            // Results come in save order, so at an equal time the later one wins.
            if (latest == null || !result.getDate("createtime").before(latest.getDate("createtime"))) {
                // For times t1 < t2 = t3 the scan keeps the third result.
                latest = result;
            }
        }
        // The supplier exists but has never been monitored.
        if (latest == null) {
            response.setMessage(ResManager.loadKDString("供应商 {0} 暂无风险监控结果。", "PbdQuerySupplierRiskServiceImpl_1", "scm-pbd-business", supplierKey));
            return response;
        }
        QuerySupplierRiskResponse.MonitorInfo monitorInfo = new QuerySupplierRiskResponse.MonitorInfo();
        // scheme is a reference field, and the response returns its number rather than its id.
        monitorInfo.setMonitorResultId(latest.getLong("id"));
        monitorInfo.setSchemeNumber(latest.getDynamicObject("scheme").getString("number"));
        monitorInfo.setScore(latest.getBigDecimal("score"));
        monitorInfo.setRiskLevel(latest.getString("risklevel"));
        monitorInfo.setMonitorTime(latest.getDate("createtime"));
        response.setMonitorInfo(monitorInfo);
        response.setSuccess(true);
        return response;
    }
}

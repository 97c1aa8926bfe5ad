/*
 * Runs a monitor scheme against one target. It loads the scheme, resolves the target once, runs
 * each scheme row's check item through the check item service, and combines their scores as a
 * weighted average. It then saves a monitor result record that holds the detail as JSON. Lookup
 * and check item failures come back as error entries in the returned map rather than as
 * exceptions, and nothing is saved then. A saved detail can later be read back and narrowed by
 * target id.
 */
package kd.scm.pbd.business.monitor.service.impl;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.scm.pbd.business.monitor.exception.PbdCheckItemApiException;
import kd.scm.pbd.business.monitor.model.PbdCheckItemResult;
import kd.scm.pbd.business.monitor.model.PbdMonitorResSlimModel;
import kd.scm.pbd.business.monitor.service.PbdMonitorApiQueryService;
import kd.scm.pbd.business.monitor.util.PbdMonitorUtil;

/**
 * 监控方案接口服务实现：对目标对象执行方案的每个检查项，按权重加权得出综合得分与风险等级，并保存监控结果
 */
public class PbdMonitorApiQueryServiceImpl implements PbdMonitorApiQueryService {

    /**
     * Shared check item executor; its execute method is called directly so the already-resolved
     * target is reused for every check item.
     */
    private final PbdCheckItemApiQueryServiceImpl checkItemService = new PbdCheckItemApiQueryServiceImpl();

    @Override
    public Map<String, Object> executeMonitor(String number, String targetObjNumber) {
        // Looks up the target by its number field in the scheme's own target form.
        return execute(number, null, "number", targetObjNumber);
    }

    @Override
    public Map<String, Object> executeMonitorByQuery(String number, String targetFormId, String queryField, String queryValue) {
        return execute(number, targetFormId, queryField, queryValue);
    }

    /**
     * 执行监控方案，targetFormId 为 null 时取方案的目标表单
     */
    private Map<String, Object> execute(String number, String targetFormId, String queryField, String queryValue) {
        Map<String, Object> data = new HashMap<>();
        DynamicObject[] schemes = BusinessDataServiceHelper.load("pbd_monitorscheme", "id",
                new QFilter[]{new QFilter("number", "=", number)});
        if (schemes.length == 0) {
            data.put("error", ResManager.loadKDString("监控方案不存在（编码：{0}）", "PbdMonitorApiQueryServiceImpl_0", "scm-pbd-business", number));
            data.put("errorCode", "SCHEME_NOT_FOUND");
            return data;
        }
        DynamicObject scheme = schemes[0];
        // An explicit form id overrides the scheme's target form for both the lookup and the saved
        // record.
        String formId = targetFormId == null ? scheme.getString("targetform") : targetFormId;
        PbdMonitorResSlimModel detail = new PbdMonitorResSlimModel();
        DynamicObject target;
        BigDecimal weightedScore = BigDecimal.ZERO;
        BigDecimal weightSum = BigDecimal.ZERO;
        // The first failing lookup or check item ends the run; results gathered before it are
        // discarded and nothing is saved.
        try {
            target = PbdMonitorUtil.findTarget(formId, queryField, queryValue);
            for (DynamicObject row : scheme.getDynamicObjectCollection("entryentity")) {
                DynamicObject checkItem = BusinessDataServiceHelper.loadSingle(row.getDynamicObject("checkitem").getPkValue(), "pbd_checkitem");
                PbdCheckItemResult checkItemResult = checkItemService.execute(checkItem, formId, target);
                BigDecimal weight = row.getBigDecimal("weight");
                // Each check item's score, already clamped at 0, is scaled by its row weight.
                weightedScore = weightedScore.add(checkItemResult.getScore().multiply(weight));
                weightSum = weightSum.add(weight);
                detail.getCheckItemResults().add(checkItemResult);
            }
        } catch (PbdCheckItemApiException e) {
            data.put("error", e.getErrorMsg());
            data.put("errorCode", e.getErrorName());
            return data;
        }
        detail.setSchemeNumber(number);
        detail.setTargetId(target.getLong("id"));
        // Weighted average rounded half up to two decimals: scores 80 with weight 2 and 50 with
        // weight 1 give (160 + 50) / 3 = 70.00.
        detail.setScore(weightedScore.divide(weightSum, 2, RoundingMode.HALF_UP));
        detail.setRiskLevel(PbdMonitorUtil.getRiskLevel(detail.getScore()));

        DynamicObject result = BusinessDataServiceHelper.newDynamicObject("pbd_monitorresult");
        result.set("scheme", scheme);
        result.set("targetform", formId);
        result.set("targetobj", target);
        result.set("score", detail.getScore());
        result.set("risklevel", detail.getRiskLevel());
        // The whole detail, including every check item's entry results, is stored as a JSON string
        // that queryResultDetail parses back into the same model.
        result.set("detail", JSON.toJSONString(detail));
        result.set("createtime", new Date());
        SaveServiceHelper.save(new DynamicObject[]{result});

        // resultId is the key a caller later passes to queryResultDetail.
        data.put("resultId", result.getLong("id"));
        data.put("score", detail.getScore());
        data.put("riskLevel", detail.getRiskLevel());
        data.put("message", ResManager.loadKDString("执行成功", "PbdMonitorApiQueryServiceImpl_1", "scm-pbd-business"));
        // The detail object itself is returned alongside the flat score and risk level.
        data.put("detail", detail);
        return data;
    }

    @Override
    public PbdMonitorResSlimModel queryResultDetail(String resultId, String dimValueId) {
        // A missing record throws IllegalArgumentException here, unlike execution, which reports
        // errors in its map.
        DynamicObject result = BusinessDataServiceHelper.loadSingle(resultId, "pbd_monitorresult");
        if (result == null) {
            throw new IllegalArgumentException(ResManager.loadKDString("监控结果不存在（ID：{0}）",
                    "PbdMonitorApiQueryServiceImpl_2", "scm-pbd-business", resultId));
        }
        PbdMonitorResSlimModel detail = JSON.parseObject(result.getString("detail"), PbdMonitorResSlimModel.class);
        if (!StringUtils.isBlank(dimValueId)) {
            // Each check item's target id is compared as a string, so dimValueId must be the
            // decimal form of the id; non-matching entries are removed only from the returned
            // model, not from the stored record.
            detail.getCheckItemResults().removeIf(checkItemResult -> !dimValueId.equals(String.valueOf(checkItemResult.getTargetId())));
        }
        return detail;
    }
}

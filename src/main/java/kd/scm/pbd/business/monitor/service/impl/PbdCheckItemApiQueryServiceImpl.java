/*
 * Scores a target object against a check item. For each entry the indicator is built, its
 * dimensions based on the target form are pinned to the target's key, and the value is calculated
 * by the calculator registered for the indicator's type. That value is then compared with the
 * entry's threshold, and every abnormal entry takes its score off 100. The remainder maps to a
 * risk level. The monitor service calls execute directly with a check item and a target it has
 * already resolved.
 */
package kd.scm.pbd.business.monitor.service.impl;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.business.PbdBusinessFactory;
import kd.scm.pbd.business.indicator.builder.PbdIndicatorModelBuilder;
import kd.scm.pbd.business.indicator.model.PbdIndicator;
import kd.scm.pbd.business.indicator.model.PbdIndicatorDimEntry;
import kd.scm.pbd.business.indicator.service.PbdIndicatorService;
import kd.scm.pbd.business.monitor.exception.PbdCheckItemApiException;
import kd.scm.pbd.business.monitor.model.PbdCheckItemEntryResult;
import kd.scm.pbd.business.monitor.model.PbdCheckItemResult;
import kd.scm.pbd.business.monitor.service.PbdCheckItemApiQueryService;
import kd.scm.pbd.business.monitor.util.PbdMonitorUtil;
import kd.scm.pbd.webapi.controller.checkitem.PbdCheckItemErrorCode;

/**
 * 检查项接口服务实现：对目标对象计算检查项各分录的指标，异常分录扣分，得出得分与风险等级
 */
public class PbdCheckItemApiQueryServiceImpl implements PbdCheckItemApiQueryService {

    /**
     * Starting score before any deductions.
     */
    private static final BigDecimal FULL_SCORE = BigDecimal.valueOf(100);

    @Override
    public PbdCheckItemResult executeCheckItem(String checkItemNumber, String targetFormId, String queryField, String queryValue) {
        // When several check items share the number, the first one returned is used.
        DynamicObject[] checkItems = BusinessDataServiceHelper.load("pbd_checkitem", "id",
                new QFilter[]{new QFilter("number", "=", checkItemNumber)});
        if (checkItems.length == 0) {
            throw new PbdCheckItemApiException("CHECK_ITEM_NOT_FOUND", PbdCheckItemErrorCode.CHECK_ITEM_NOT_FOUND,
                    PbdCheckItemErrorCode.checkItemNotFound(checkItemNumber));
        }
        // Resolved after the check item, so a missing check item is reported first; target lookup
        // failures arrive as the same exception type.
        DynamicObject target = PbdMonitorUtil.findTarget(targetFormId, queryField, queryValue);
        return execute(checkItems[0], targetFormId, target);
    }

    /**
     * 对目标表单中的目标对象执行检查项
     *
     * @param checkItem    检查项（pbd_checkitem）
     * @param targetFormId 目标表单
     * @param target       目标对象
     * @return 检查项执行结果
     */
    public PbdCheckItemResult execute(DynamicObject checkItem, String targetFormId, DynamicObject target) {
        // A check item without entries is rejected, so every result has at least one entry result.
        List<DynamicObject> rows = checkItem.getDynamicObjectCollection("entryentity");
        if (rows.isEmpty()) {
            throw new PbdCheckItemApiException("CHECK_ITEM_NO_INDICATORS", PbdCheckItemErrorCode.CHECK_ITEM_NO_INDICATORS,
                    PbdCheckItemErrorCode.checkItemNoIndicators(checkItem.getLong("id")));
        }
        PbdCheckItemResult result = new PbdCheckItemResult();
        result.setCheckItemId(checkItem.getLong("id"));
        result.setNumber(checkItem.getString("number"));
        result.setName(checkItem.getString("name"));
        result.setTargetId(target.getLong("id"));
        PbdIndicatorModelBuilder builder = new PbdIndicatorModelBuilder();
        BigDecimal deduction = BigDecimal.ZERO;
        for (DynamicObject row : rows) {
            PbdIndicator indicator = builder.getIndicatorById(row.getDynamicObject("indicator").getLong("id"));
            // Dimensions whose base data is the target form take the target as their value.
            for (PbdIndicatorDimEntry dimEntry : indicator.getIndicatorDimEntryList()) {
                // Only dimensions whose base data form equals the target form are fixed to the
                // target; other dimensions keep their configured value or, when empty, split the
                // indicator's result.
                if (targetFormId.equals(dimEntry.getDim().getBasedata())) {
                    dimEntry.setValue(target.getPkValue());
                }
            }
            PbdCheckItemEntryResult entryResult = new PbdCheckItemEntryResult();
            entryResult.setIndicatorNumber(indicator.getNumber());
            entryResult.setIndicatorName(indicator.getName());
            // Only the overall value is used; any per-dimension results from the calculator are
            // dropped.
            entryResult.setValue(PbdBusinessFactory.serviceOf(PbdIndicatorService.class, indicator.getType())
                    .calculate(indicator).getValue());
            entryResult.setAbnormal(holds(entryResult.getValue(), row.getString("compare"), row.getBigDecimal("threshold")));
            // Example: value 12, compare > and threshold 10 make the entry abnormal and deduct its
            // configured score; value 10 with > deducts 0.
            entryResult.setScore(entryResult.isAbnormal() ? row.getBigDecimal("score") : BigDecimal.ZERO);
            deduction = deduction.add(entryResult.getScore());
            result.getEntryResults().add(entryResult);
        }
        // Deductions above 100 clamp at 0: entries deducting 30 and 80 give 100 - 110 = -10, which
        // is stored as 0.
        result.setScore(FULL_SCORE.subtract(deduction).max(BigDecimal.ZERO));
        result.setRiskLevel(PbdMonitorUtil.getRiskLevel(result.getScore()));
        return result;
    }

    /**
     * value compare threshold 是否成立
     */
    private boolean holds(BigDecimal value, String compare, BigDecimal threshold) {
        // compareTo ignores scale, so 10 and 10.00 count as equal for "=".
        int order = value.compareTo(threshold);
        switch (compare) {
            case ">":
                return order > 0;
            case ">=":
                return order >= 0;
            case "<":
                return order < 0;
            case "<=":
                return order <= 0;
            case "=":
                return order == 0;
            default:
                // An unrecognised operator fails the whole execution rather than counting the
                // entry as normal.
                throw new UnsupportedOperationException(compare);
        }
    }
}

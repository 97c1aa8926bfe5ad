/*
 * Shared by check item and monitor execution. findTarget resolves exactly one target record from a
 * form, a field and a value, turning each failure into a PbdCheckItemApiException with its error
 * name. getRiskLevel maps a score to the name of the configured risk level range that contains it.
 */
package kd.scm.pbd.business.monitor.util;

import java.math.BigDecimal;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.business.monitor.exception.PbdCheckItemApiException;
import kd.scm.pbd.webapi.controller.checkitem.PbdCheckItemErrorCode;

/**
 * 监控工具类：目标对象定位与风险等级，检查项与监控方案共用
 */
public final class PbdMonitorUtil {

    private PbdMonitorUtil() {
    }

    /**
     * 按 queryField = queryValue 在目标表单中唯一定位目标对象
     *
     * @throws PbdCheckItemApiException 表单元数据不存在、字段不存在、未命中或命中多条时
     */
    public static DynamicObject findTarget(String targetFormId, String queryField, String queryValue) {
        MainEntityType entityType;
        try {
            // Any runtime failure while reading metadata is reported as a missing target form,
            // replacing the original exception.
            entityType = EntityMetadataCache.getDataEntityType(targetFormId);
        } catch (RuntimeException e) {
            throw new PbdCheckItemApiException("TARGET_FORM_META_NOT_FOUND", PbdCheckItemErrorCode.TARGET_FORM_META_NOT_FOUND,
                    PbdCheckItemErrorCode.targetFormMetaNotFound(targetFormId));
        }
        // Checking the field against metadata first turns a bad field name into its own error
        // before any query runs.
        if (entityType.findProperty(queryField) == null) {
            throw new PbdCheckItemApiException("QUERY_FIELD_INVALID", PbdCheckItemErrorCode.PARAM_QUERY_FIELD_INVALID,
                    PbdCheckItemErrorCode.queryFieldInvalid(targetFormId, queryField));
        }
        // Only ids are loaded, which is enough to count matches and to supply the single target's
        // key.
        DynamicObject[] targets = BusinessDataServiceHelper.load(targetFormId, "id",
                new QFilter[]{new QFilter(queryField, "=", queryValue)});
        if (targets.length == 0) {
            throw new PbdCheckItemApiException("TARGET_OBJ_NOT_FOUND", PbdCheckItemErrorCode.TARGET_OBJ_NOT_FOUND,
                    PbdCheckItemErrorCode.targetObjNotFound(queryField, queryValue));
        }
        // Duplicates are rejected rather than taking the first match, so a result always refers to
        // one unambiguous target.
        if (targets.length > 1) {
            throw new PbdCheckItemApiException("TARGET_OBJ_QUERY_DUPLICATED", PbdCheckItemErrorCode.TARGET_OBJ_QUERY_DUPLICATED,
                    PbdCheckItemErrorCode.targetObjQueryDuplicated(queryField, queryValue));
        }
        return targets[0];
    }

    /**
     * 得分所在风险等级分数段（minscore <= 得分 <= maxscore）的风险等级名称，没有时为 null
     */
    public static String getRiskLevel(BigDecimal score) {
        // Every configured range is scanned on each call, and the matching range with the highest
        // minscore is kept. Example: ranges 0–60 and 60–100 both contain 60, and 60–100 wins; a
        // score outside every range returns null.
        DynamicObject level = null;
        for (DynamicObject candidate : BusinessDataServiceHelper.load("pbd_risklevelscore", "name,minscore,maxscore", new QFilter[0])) {
            BigDecimal minScore = candidate.getBigDecimal("minscore");
            // At a bound shared by two ranges, the range with the higher minscore wins.
            if (minScore.compareTo(score) <= 0 && score.compareTo(candidate.getBigDecimal("maxscore")) <= 0
                    && (level == null || minScore.compareTo(level.getBigDecimal("minscore")) > 0)) {
                level = candidate;
            }
        }
        return level == null ? null : level.getString("name");
    }
}

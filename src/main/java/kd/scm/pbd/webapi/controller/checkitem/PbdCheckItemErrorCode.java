/*
 * Holds the string codes that the check item WebAPI returns, together with static builders for
 * their localized messages. Each builder loads its text through ResManager.loadKDString under the
 * scm-pbd-webapi project with its own resource key. Each one passes its code as the first format
 * argument, so the rendered text starts with the code in brackets. Callers pair a code constant
 * with its matching builder when they fail a request, as the controller's validation does.
 */
package kd.scm.pbd.webapi.controller.checkitem;

import kd.bos.dataentity.resource.ResManager;

/**
 * PBD 检查项域 standalone WebAPI 错误码常量与国际化错误消息
 * <p>
 * 错误码区间：100xxx（参数校验）、300xxx（检查项执行）、400xxx（数据查询）、500xxx（系统异常）。
 */
public final class PbdCheckItemErrorCode {

    // ---- 参数校验（100xxx）----

    /** id 与 number 均未传入 — 无法定位检查项 */
    public static final String PARAM_ID_OR_NUMBER_REQUIRED   = "pbd.100001";

    /** page / pageSize 参数不合法 */
    public static final String PARAM_PAGE_INVALID            = "pbd.100002";

    /** 参数为空 */
    public static final String PARAM_EMPTY                   = "pbd.100003";

    /** checkItemNumber 为空 */
    public static final String PARAM_CHECK_ITEM_NUMBER_REQUIRED = "pbd.100010";

    /** targetFormId 为空 */
    public static final String PARAM_TARGET_FORM_ID_REQUIRED    = "pbd.100011";

    /** targetObjNumber 为空（已弃用） */
    @Deprecated
    public static final String PARAM_TARGET_OBJ_NUMBER_REQUIRED = "pbd.100012";

    /** queryField 或 queryValue 为空（必填） */
    public static final String PARAM_QUERY_FIELD_VALUE_REQUIRED = "pbd.100013";

    /** queryField 指定的字段在目标表单元数据中不存在 */
    public static final String PARAM_QUERY_FIELD_INVALID        = "pbd.100014";

    // ---- 检查项执行（300xxx）----

    /** 检查项未关联任何指标 */
    public static final String CHECK_ITEM_NO_INDICATORS      = "pbd.300010";

    /** 检查项插件缺失 */
    public static final String CHECK_ITEM_PLUGIN_MISSING     = "pbd.300011";

    /** 检查项配置的权重不合法 */
    public static final String CHECK_ITEM_WEIGHT_INVALID     = "pbd.300012";

    // ---- 数据查询（400xxx）----

    /** 检查项不存在 */
    public static final String CHECK_ITEM_NOT_FOUND          = "pbd.400010";

    /** 目标对象不存在 */
    public static final String TARGET_OBJ_NOT_FOUND          = "pbd.400011";

    /** queryField + queryValue 命中多条目标对象 — query 不够精确 */
    public static final String TARGET_OBJ_QUERY_DUPLICATED   = "pbd.400012";

    /** 目标表单元数据不存在（targetFormId 错误或表单未发布） */
    public static final String TARGET_FORM_META_NOT_FOUND    = "pbd.400014";

    // ---- 系统异常（500xxx）----

    /** 未预期的系统异常 */
    public static final String INTERNAL_ERROR                = "pbd.500001";

    /** 检查项执行超时 */
    public static final String CHECK_EXECUTE_TIMEOUT         = "pbd.500010";

    private PbdCheckItemErrorCode() {
        // 工具类，禁止实例化
    }

    /**
     * Builds the text for pbd.100001. The controller's IllegalArgumentException handler returns
     * that code with the exception's own message and not with this text.
     */
    public static String paramRequired() {
        return ResManager.loadKDString(
                "[{0}] id 和 number 至少需传入一个，建议优先使用 number（业务编码）查询",
                "PbdCheckItemErrorCode_0",
                "scm-pbd-webapi",
                new Object[]{PARAM_ID_OR_NUMBER_REQUIRED});
    }

    /**
     * Used by the controller's validation when checkItemNumber is blank. The key
     * PbdCheckItemErrorCode_1 picks the localized text, and pbd.100010 fills the bracketed {0}.
     */
    public static String checkItemNumberRequired() {
        return ResManager.loadKDString(
                "[{0}] checkItemNumber（检查项编码）不能为空",
                "PbdCheckItemErrorCode_1",
                "scm-pbd-webapi",
                new Object[]{PARAM_CHECK_ITEM_NUMBER_REQUIRED});
    }

    /**
     * Used by the controller's validation when targetFormId is blank. pbd.100011 fills {0}, and no
     * caller value is inserted.
     */
    public static String targetFormIdRequired() {
        return ResManager.loadKDString(
                "[{0}] targetFormId（目标表单标识）不能为空",
                "PbdCheckItemErrorCode_2",
                "scm-pbd-webapi",
                new Object[]{PARAM_TARGET_FORM_ID_REQUIRED});
    }

    public static String targetObjNumberRequired() {
        return ResManager.loadKDString(
                "[{0}] targetObjNumber（目标对象编码）不能为空",
                "PbdCheckItemErrorCode_7",
                "scm-pbd-webapi",
                new Object[]{PARAM_TARGET_OBJ_NUMBER_REQUIRED});
    }

    /** queryField + queryValue 任一为空（必填） */
    public static String queryFieldValueRequired() {
        // Resource keys do not follow code order (this one is _9), so each builder must keep its
        // own key to load the right translation.
        return ResManager.loadKDString(
                "[{0}] queryField（查询字段）与 queryValue（查询值）均为必填",
                "PbdCheckItemErrorCode_9",
                "scm-pbd-webapi",
                new Object[]{PARAM_QUERY_FIELD_VALUE_REQUIRED});
    }

    /** queryField 在目标表单中不存在 */
    public static String queryFieldInvalid(String targetFormId, String queryField) {
        // Both caller values are inserted exactly as given. For example, targetFormId "formA" and
        // queryField "xx" give "[pbd.100014] 目标表单 formA 不存在字段 xx，…".
        return ResManager.loadKDString(
                "[{0}] 目标表单 {1} 不存在字段 {2}，请使用目标表单的合法字段 Key",
                "PbdCheckItemErrorCode_11",
                "scm-pbd-webapi",
                new Object[]{PARAM_QUERY_FIELD_INVALID, targetFormId, queryField});
    }

    /** 等值定位未命中任何目标对象 */
    public static String targetObjNotFound(String queryField, String queryValue) {
        // queryField and queryValue fill {1} and {2}, so the message repeats the exact equality
        // lookup that matched nothing.
        return ResManager.loadKDString(
                "[{0}] 未找到目标对象（{1} = {2}），请确认 queryField 与 queryValue 是否正确",
                "PbdCheckItemErrorCode_12",
                "scm-pbd-webapi",
                new Object[]{TARGET_OBJ_NOT_FOUND, queryField, queryValue});
    }

    /** 等值定位命中多条目标对象 */
    public static String targetObjQueryDuplicated(String queryField, String queryValue) {
        // Shares its argument order with targetObjNotFound, but it reports pbd.400012, which means
        // the same field and value pair matched more than one record.
        return ResManager.loadKDString(
                "[{0}] 按 {1} = {2} 命中多条目标对象，请改用更精确的查询字段（如编码）",
                "PbdCheckItemErrorCode_10",
                "scm-pbd-webapi",
                new Object[]{TARGET_OBJ_QUERY_DUPLICATED, queryField, queryValue});
    }

    /** 目标表单元数据不存在 */
    public static String targetFormMetaNotFound(String targetFormId) {
        // Only the form identifier is inserted. The text covers both a wrong targetFormId and a
        // form that is not published.
        return ResManager.loadKDString(
                "[{0}] 目标表单 {1} 不存在或未发布",
                "PbdCheckItemErrorCode_13",
                "scm-pbd-webapi",
                new Object[]{TARGET_FORM_META_NOT_FOUND, targetFormId});
    }

    /**
     * Takes the check item code the caller sent, not an internal id, and places it in {1}.
     */
    public static String checkItemNotFound(String number) {
        return ResManager.loadKDString(
                "[{0}] 检查项不存在（编码：{1}），请确认编码是否正确，可调用 listCheckItems 接口查看可用检查项列表",
                "PbdCheckItemErrorCode_8",
                "scm-pbd-webapi",
                new Object[]{CHECK_ITEM_NOT_FOUND, number});
    }

    public static String checkItemNoIndicators(Long id) {
        // The Long id is turned into text with String.valueOf before formatting, so a null id
        // shows as "null" and never causes an error here.
        return ResManager.loadKDString(
                "[{0}] 检查项（ID：{1}）未关联任何指标，无法执行检查",
                "PbdCheckItemErrorCode_5",
                "scm-pbd-webapi",
                new Object[]{CHECK_ITEM_NO_INDICATORS, String.valueOf(id)});
    }

    public static String internalError(String detail) {
        // detail comes from an exception message in the controller, and it is null when the
        // exception carries no message.
        return ResManager.loadKDString(
                "[{0}] 系统处理异常：{1}",
                "PbdCheckItemErrorCode_6",
                "scm-pbd-webapi",
                new Object[]{INTERNAL_ERROR, detail});
    }
}

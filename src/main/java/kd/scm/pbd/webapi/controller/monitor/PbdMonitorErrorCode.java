/*
 * Holds the public error codes of the monitoring WebAPI as "pbd."-prefixed string constants. Its
 * builders make the matching localized messages through ResManager.loadKDString, each keyed by a
 * resource id under the "scm-pbd-webapi" project. Every builder passes its code as argument {0},
 * so each text begins with the bracketed code. Request values such as a scheme number, form id or
 * field key fill {1} and {2}. The controller pairs a constant with a builder whenever it returns a
 * failed CustomApiResult. The class is never instantiated and holds only static members.
 */
package kd.scm.pbd.webapi.controller.monitor;

import kd.bos.dataentity.resource.ResManager;

/**
 * 监控方案 WebAPI 错误码与错误消息定义
 * <p>
 * 错误码规范：
 * <ul>
 *   <li>100xxx - 请求参数相关错误</li>
 *   <li>300xxx - 业务校验相关错误（方案诊断/运行前校验）</li>
 *   <li>400xxx - 目标数据相关错误（单据不存在等）</li>
 *   <li>500xxx - 系统异常相关错误</li>
 * </ul>
 * <p>
 * 国际化说明：
 * <ul>
 *   <li>错误消息通过 {@link ResManager#loadKDString} 加载，支持多语言。</li>
 *   <li>消息内容保留 {@code [{0}]} 错误码前缀，便于用户在报错时直接反馈错误码。</li>
 *   <li>动态错误消息（包含目标单据 id/number 等）采用 {@code {1}、{2}} 占位符，
 *       由 Java 端在调用时替换为实际值，确保多语言翻译安全。</li>
 * </ul>
 */
public final class PbdMonitorErrorCode {

    private PbdMonitorErrorCode() {
        // 工具类禁止实例化
    }

    // ==================== 参数错误 100xxx ====================

    /** id 和 number 均未传入 */
    public static final String PARAM_ID_OR_NUMBER_REQUIRED = "pbd.100001";
    /** number（监控方案编码）未传入 */
    public static final String PARAM_NUMBER_REQUIRED = "pbd.100004";
    /** 分页参数不合法 */
    public static final String PARAM_PAGE_INVALID = "pbd.100002";
    /** 参数为空 */
    public static final String PARAM_EMPTY = "pbd.100003";
    /** targetFormId（目标单据表单标识）未传入 */
    public static final String PARAM_TARGET_FORM_ID_REQUIRED = "pbd.100005";
    /** queryField（查询字段）或 queryValue（查询值）未传入 */
    public static final String PARAM_QUERY_FIELD_VALUE_REQUIRED = "pbd.100006";
    /** queryField 不是目标单据的合法字段 */
    public static final String PARAM_QUERY_FIELD_INVALID = "pbd.100007";

    // ==================== 方案校验错误 300xxx ====================

    /** 方案未启用 */
    public static final String SCHEME_NOT_ENABLED = "pbd.300001";
    /** 方案未审核 */
    public static final String SCHEME_NOT_APPROVED = "pbd.300002";
    /** 权重之和不合法 */
    public static final String WEIGHT_SUM_INVALID = "pbd.300003";
    /** 风险评分区间不连续 */
    public static final String SCORE_RANGE_DISCONTINUOUS = "pbd.300004";
    /** 方案诊断发现问题 */
    public static final String DIAGNOSE_ISSUES_FOUND = "pbd.300005";

    // ==================== 运行时错误 400xxx ====================

    /** 监控方案不存在（通过 number 查询不到记录） */
    public static final String SCHEME_NOT_FOUND = "pbd.400001";
    /** 监控目标单据不存在 */
    public static final String TARGET_OBJ_NOT_FOUND = "pbd.400002";
    /** executeMonitorByQuery 接口：按查询字段查询命中多条目标对象 */
    public static final String TARGET_OBJ_QUERY_DUPLICATED = "pbd.400003";
    /** executeMonitorByQuery 接口：目标表单不存在或未发布 */
    public static final String TARGET_FORM_META_NOT_FOUND = "pbd.400004";

    // ==================== 系统错误 500xxx ====================

    /** 系统内部异常 */
    public static final String INTERNAL_ERROR = "pbd.500001";
    /** 执行超时 */
    public static final String EXECUTE_TIMEOUT = "pbd.500002";

    // ==================== 参数错误消息 ====================

    public static String paramRequired() {
        // {0} is replaced with PARAM_ID_OR_NUMBER_REQUIRED, so the message begins "[pbd.100001]".
        // The resource id "PbdMonitorErrorCode_0" selects the translated text.
        return ResManager.loadKDString(
                "[{0}] id 和 number 至少需传入一个，建议优先使用 number（业务编码）查询",
                "PbdMonitorErrorCode_0",
                "scm-pbd-webapi",
                new Object[]{PARAM_ID_OR_NUMBER_REQUIRED});
    }

    public static String paramNumberRequired() {
        return ResManager.loadKDString(
                "[{0}] number（监控方案编码）不能为空",
                "PbdMonitorErrorCode_4",
                "scm-pbd-webapi",
                new Object[]{PARAM_NUMBER_REQUIRED});
    }

    /**
     * targetObjNumber（监控单据编码）未传入
     */
    public static String paramTargetObjNumberRequired() {
        // The text names targetObjNumber, but its {0} is PARAM_NUMBER_REQUIRED. That is the same
        // code validateParam returns with this message.
        return ResManager.loadKDString(
                "[{0}] targetObjNumber（监控单据编码）不能为空",
                "PbdMonitorErrorCode_6",
                "scm-pbd-webapi",
                new Object[]{PARAM_NUMBER_REQUIRED});
    }

    public static String paramResultIdRequired() {
        // Embeds PARAM_ID_OR_NUMBER_REQUIRED, matching the code that queryResultDetail returns for
        // a blank resultId.
        return ResManager.loadKDString(
                "[{0}] resultId（监控结果ID）不能为空",
                "PbdMonitorErrorCode_7",
                "scm-pbd-webapi",
                new Object[]{PARAM_ID_OR_NUMBER_REQUIRED});
    }

    /**
     * targetFormId（目标单据表单标识）未传入
     */
    public static String paramTargetFormIdRequired() {
        return ResManager.loadKDString(
                "[{0}] targetFormId（目标表单标识）不能为空",
                "PbdMonitorErrorCode_9",
                "scm-pbd-webapi",
                new Object[]{PARAM_TARGET_FORM_ID_REQUIRED});
    }

    /**
     * queryField（查询字段）或 queryValue（查询值）未传入
     */
    public static String queryFieldValueRequired() {
        return ResManager.loadKDString(
                "[{0}] queryField（查询字段）与 queryValue（查询值）均为必填",
                "PbdMonitorErrorCode_10",
                "scm-pbd-webapi",
                new Object[]{PARAM_QUERY_FIELD_VALUE_REQUIRED});
    }

    /**
     * queryField 不是目标单据的合法字段
     */
    public static String queryFieldInvalid(String targetFormId, String queryField) {
        // Example: queryFieldInvalid("bd_supplier", "foo") gives text prefixed "[pbd.100007]" with
        // bd_supplier as {1} and foo as {2}. The argument order must match the placeholders in
        // every translation.
        return ResManager.loadKDString(
                "[{0}] 目标表单 {1} 不存在字段 {2}，请使用目标表单的合法字段 Key",
                "PbdMonitorErrorCode_11",
                "scm-pbd-webapi",
                new Object[]{PARAM_QUERY_FIELD_INVALID, targetFormId, queryField});
    }

    /**
     * executeMonitorByQuery 接口：按查询字段命中多条目标对象
     */
    public static String targetObjQueryDuplicated(String queryField, String queryValue) {
        // The arguments are the raw request values, ordered so that {1} is the field and {2} is
        // the value.
        return ResManager.loadKDString(
                "[{0}] 按 {1} = {2} 命中多条目标对象，请改用更精确的查询字段（如编码）",
                "PbdMonitorErrorCode_12",
                "scm-pbd-webapi",
                new Object[]{
                        TARGET_OBJ_QUERY_DUPLICATED,
                        queryField,
                        queryValue
                });
    }

    /**
     * executeMonitorByQuery 接口：目标表单不存在或未发布
     */
    public static String targetFormMetaNotFound(String targetFormId) {
        // The controller passes the targetFormId it received; {1} shows it unchanged.
        return ResManager.loadKDString(
                "[{0}] 目标表单 {1} 不存在或未发布",
                "PbdMonitorErrorCode_13",
                "scm-pbd-webapi",
                new Object[]{
                        TARGET_FORM_META_NOT_FOUND,
                        targetFormId
                });
    }
    // ==================== 运行时错误消息 ====================

    /** number（监控方案编码）未找到对应方案 */
    public static String schemeNotFound(String number) {
        // number is inserted as the caller sent it. The text directs callers to a listSchemes
        // interface for valid codes.
        return ResManager.loadKDString(
                "[{0}] 监控方案不存在（编码：{1}），请确认编码是否正确，可调用 listSchemes 接口查看可用方案列表",
                "PbdMonitorErrorCode_5",
                "scm-pbd-webapi",
                new Object[]{SCHEME_NOT_FOUND, number});
    }

    /**
     * targetObjNumber（监控单据编码）未找到对应单据
     */
    public static String targetObjNotFound(String targetObjNumber) {
        // The controller passes targetObjNumber from executeMonitor, or queryValue from
        // executeMonitorByQuery, so {1} may hold either.
        return ResManager.loadKDString(
                "[{0}] 监控目标单据不存在（编码：{1}），请确认单据编码是否正确",
                "PbdMonitorErrorCode_8",
                "scm-pbd-webapi",
                new Object[]{TARGET_OBJ_NOT_FOUND, targetObjNumber});
    }

    /** 系统内部异常 */
    public static String internalError(String detail) {
        // detail comes either from the service's "error" string or from an exception message, so
        // its wording depends on which layer failed.
        return ResManager.loadKDString(
                "[{0}] 系统处理异常：{1}",
                "PbdMonitorErrorCode_3",
                "scm-pbd-webapi",
                new Object[]{INTERNAL_ERROR, detail});
    }
}

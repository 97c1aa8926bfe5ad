package kd.scm.pbd.business.monitor.service;

import kd.scm.pbd.business.monitor.model.PbdCheckItemResult;

/**
 * 检查项接口服务
 */
public interface PbdCheckItemApiQueryService {

    /**
     * 对 targetFormId 中 queryField = queryValue 唯一定位的目标对象执行检查项
     *
     * @throws kd.scm.pbd.business.monitor.exception.PbdCheckItemApiException 检查项或目标对象无法执行检查时
     */
    PbdCheckItemResult executeCheckItem(String checkItemNumber, String targetFormId, String queryField, String queryValue);
}

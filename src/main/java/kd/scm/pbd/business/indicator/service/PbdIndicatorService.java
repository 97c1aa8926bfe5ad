package kd.scm.pbd.business.indicator.service;

import kd.scm.pbd.business.indicator.model.PbdIndicator;
import kd.scm.pbd.business.indicator.model.PbdIndicatorResult;

/**
 * 指标计算服务，按指标类型注册
 */
public interface PbdIndicatorService {

    /**
     * 计算指标，维度分录中已有的维度值作为过滤条件
     */
    PbdIndicatorResult calculate(PbdIndicator indicator);
}

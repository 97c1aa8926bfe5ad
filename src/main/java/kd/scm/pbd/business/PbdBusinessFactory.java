/*
 * Keeps a fixed lookup table from a service interface, optionally qualified by a type string, to
 * one shared implementation instance. The table is filled once in the static initializer and only
 * read afterwards. Callers pass the interface and, where implementations vary by type, the type
 * value: check item execution, for example, picks the indicator calculator by the indicator's
 * type. Every lookup for a key returns the same instance, so one implementation object is shared
 * by all callers.
 */
package kd.scm.pbd.business;

import java.util.HashMap;
import java.util.Map;

import kd.scm.pbd.business.indicator.service.PbdIndicatorService;
import kd.scm.pbd.business.indicator.service.impl.PbdStatIndicatorServiceImpl;
import kd.scm.pbd.business.monitor.service.PbdCheckItemApiQueryService;
import kd.scm.pbd.business.monitor.service.PbdMonitorApiQueryService;
import kd.scm.pbd.business.monitor.service.impl.PbdCheckItemApiQueryServiceImpl;
import kd.scm.pbd.business.monitor.service.impl.PbdMonitorApiQueryServiceImpl;
import kd.scm.pbd.business.riskagent.model.PbdRiskAgentTypeEnum;
import kd.scm.pbd.business.riskagent.service.PbdQuerySupplierRiskService;
import kd.scm.pbd.business.riskagent.service.PbdRiskAgentAnalysisService;
import kd.scm.pbd.business.riskagent.service.impl.PbdPurchaseRiskAgentAnalysisServiceImpl;
import kd.scm.pbd.business.riskagent.service.impl.PbdQuerySupplierRiskServiceImpl;

/**
 * 业务服务工厂：按服务接口（及类型）返回注册的服务实现，未注册时返回 null。
 */
public final class PbdBusinessFactory {

    /** 服务接口名[#类型] -> 服务实现 */
    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        // Registered under the interface name plus "#1", so it is found only when the type "1" is
        // passed.
        register(PbdIndicatorService.class, PbdStatIndicatorServiceImpl.TYPE, new PbdStatIndicatorServiceImpl());
        register(PbdCheckItemApiQueryService.class, null, new PbdCheckItemApiQueryServiceImpl());
        register(PbdMonitorApiQueryService.class, null, new PbdMonitorApiQueryServiceImpl());
        register(PbdQuerySupplierRiskService.class, null, new PbdQuerySupplierRiskServiceImpl());
        register(PbdRiskAgentAnalysisService.class, PbdRiskAgentTypeEnum.PURCHASE.getVal(), new PbdPurchaseRiskAgentAnalysisServiceImpl());
    }

    private PbdBusinessFactory() {
    }

    /**
     * A second registration under the same key replaces the first, since HashMap.put overwrites
     * the earlier value.
     */
    private static void register(Class<?> serviceType, String type, Object service) {
        SERVICES.put(key(serviceType, type), service);
    }

    /**
     * A null type yields the bare interface name, and any other type appends "#" and the type, so
     * typed and untyped registrations use different keys.
     */
    private static String key(Class<?> serviceType, String type) {
        return type == null ? serviceType.getName() : serviceType.getName() + "#" + type;
    }

    /**
     * 获取服务接口的注册实现
     */
    public static <T> T serviceOf(Class<T> serviceType) {
        // Finds only untyped registrations; an interface registered solely under a type returns
        // null here.
        return serviceOf(serviceType, null);
    }

    /**
     * 获取服务接口在指定类型下的注册实现
     */
    @SuppressWarnings("unchecked")
    public static <T> T serviceOf(Class<T> serviceType, String type) {
        // Returns null when nothing is registered under the computed key.
        return (T) SERVICES.get(key(serviceType, type));
    }
}

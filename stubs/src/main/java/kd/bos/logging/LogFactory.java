package kd.bos.logging;

/**
 * 平台替身：日志工厂。
 */
public final class LogFactory {

    private LogFactory() {
    }

    public static Log getLog(Class<?> type) {
        return new Log(type.getSimpleName());
    }
}

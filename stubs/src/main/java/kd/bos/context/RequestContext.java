package kd.bos.context;

/**
 * 平台替身：请求上下文。当前组织取自设置 pbd.orgId（默认 100000）。
 */
public final class RequestContext {

    private static final RequestContext CONTEXT = new RequestContext();

    private RequestContext() {
    }

    public static RequestContext get() {
        return CONTEXT;
    }

    public long getOrgId() {
        return Long.getLong("pbd.orgId", 100000L);
    }
}

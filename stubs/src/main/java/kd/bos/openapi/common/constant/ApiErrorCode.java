package kd.bos.openapi.common.constant;

/**
 * 平台替身：开放接口通用错误码。
 */
public enum ApiErrorCode {

    HTTP_BAD_REQUEST("400"),
    HTTP_INTERNAL_ERROR("500");

    private final String statusCode;

    ApiErrorCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }
}

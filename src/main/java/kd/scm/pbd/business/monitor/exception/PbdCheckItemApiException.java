/*
 * Unchecked exception that carries a check item failure out of target lookup and check item
 * execution. The monitor service catches it and copies errorMsg and errorName into its error map
 * instead of throwing.
 */
package kd.scm.pbd.business.monitor.exception;

/**
 * 检查项执行的业务异常：errorName 为规则中的错误名（如 TARGET_OBJ_NOT_FOUND），
 * errorCode 与 errorMsg 为检查项接口应答的错误码与消息
 */
public class PbdCheckItemApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final String errorName;

    private final String errorCode;

    private final String errorMsg;

    public PbdCheckItemApiException(String errorName, String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorName = errorName;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorName() {
        return errorName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

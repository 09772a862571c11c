/*
 * Carries a failed API result as an unchecked exception holding the error code, a message, a
 * description and, when given, the full response data.
 */
package com.galbeto.dateles.data.api;

import com.galbeto.dateles.base.BaseData;

public class ApiException extends RuntimeException {

    // errorCode 错误码
    private int errorCode;
    private String errorMessage;
    // 完整结果, 如果只是处理了部分结果
    private BaseData data;
    // 异常描述
    private String desc;

    public ApiException(BaseData data, int code, String msg, String desc) {
        // The exception text includes the code, the data's toString and the description, but not
        // msg, which is kept only in errorMessage.
        super("ApiException: code=" + code + ", data=" + data
                + ", desc='" + desc);
        this.errorCode = code;
        this.errorMessage = msg;
        this.data = data;
        this.desc = desc;
    }

    /**
     * Used when no response data is available; getData then returns null.
     */
    public ApiException(int code, String msg, String desc) {
        super("ApiException: code=" + code + ", desc='" + desc);
        this.errorCode = code;
        this.errorMessage = msg;
        this.data = null;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * The only mutable field, so a handler can replace the description after the exception is
     * created.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public BaseData getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    private String getErrorMessage(int errorId) {
        String errorMessage = ResponseStateMap.getErrorMessage(errorId);
        return errorMessage != null ? errorMessage : "未知异常（" + errorId + "）";
    }
}

/* Stand-in for the Kwai SDK (no registry serves it): an app's answer to an open-API request. */
package com.kwai.opensdk.sdk.model.base;

public class BaseResp {
    public int errorCode;
    public String errorMsg;
    public String transaction;
    public String sessionId;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getTransaction() {
        return transaction;
    }

    public String getSessionId() {
        return sessionId;
    }
}

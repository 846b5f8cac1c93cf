/*
 * Holds one share, contact share or record outcome as getter and setter pairs with no logic. The
 * int fields read 0 until set.
 */
package com.ba.aweme.model;

/**
 * A share, contact share or record result that DouYinEntryActivity posts and Manager hands to JS.
 */
public class ShareResult {
    private int errorCode;
    private String errorMsg;
    /**
     * The aweme ManagerTest expects the reply's SUB_ERROR_CODE extra, 7, to arrive here unchanged.
     */
    private int subErrorCode;
    private String state;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getSubErrorCode() {
        return subErrorCode;
    }

    public void setSubErrorCode(int subErrorCode) {
        this.subErrorCode = subErrorCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}

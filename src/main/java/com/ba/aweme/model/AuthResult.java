/*
 * Holds one Douyin authorization outcome as plain getter and setter pairs with no logic of its
 * own. The aweme ManagerTest reads authCode, state, grantedPermissions and extra back under
 * exactly these names in the callback's data.
 */
package com.ba.aweme.model;

/**
 * The authorization result that DouYinEntryActivity posts and Manager hands to JS (every getter becomes a field).
 */
public class AuthResult {
    /**
     * Left at 0 when nothing sets it, so an unset code reads the same as a zero code.
     */
    private int errorCode;
    private String errorMsg;
    private String grantedPermissions;
    private String authCode;
    private String state;
    /**
     * Kept as a String: in the aweme ManagerTest the reply's extra bundle arrives here as its
     * "aweme_auth_host_app" value, "aweme".
     */
    private String extra;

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

    public String getGrantedPermissions() {
        return grantedPermissions;
    }

    public void setGrantedPermissions(String grantedPermissions) {
        this.grantedPermissions = grantedPermissions;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}

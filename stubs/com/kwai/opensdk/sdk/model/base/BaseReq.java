/* Stand-in for the Kwai SDK (no registry serves it): the base of the open-API requests. */
package com.kwai.opensdk.sdk.model.base;

import android.content.Intent;

public abstract class BaseReq {
    public String sessionId;
    public String transaction;
    public String thirdExtraInfo;
    private String[] platformArray;

    public void setPlatformArray(String[] platformArray) {
        this.platformArray = platformArray;
    }

    public String[] getPlatformArray() {
        return platformArray;
    }

    /** Puts the request's fields into the intent it is sent with; "command" names the request (e.g. ShareMessage). */
    public void toIntent(Intent intent) {
        intent.putExtra("command", getClass().getEnclosingClass().getSimpleName())
            .putExtra("sessionId", sessionId)
            .putExtra("transaction", transaction)
            .putExtra("thirdExtraInfo", thirdExtraInfo);
    }
}

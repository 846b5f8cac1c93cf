/* Stand-in for the Kwai SDK (no registry serves it): the mini-program card bound to a post. */
package com.kwai.opensdk.sdk.model.postshare.plc;

import android.content.Intent;

public class MiniProgramPlcBindInfo {
    public String title;
    public String appId;
    public String path;

    public MiniProgramPlcBindInfo(String title, String appId, String path) {
        this.title = title;
        this.appId = appId;
        this.path = path;
    }

    public void toIntent(Intent intent) {
        intent.putExtra("plcTitle", title).putExtra("plcAppId", appId).putExtra("plcPath", path);
    }
}

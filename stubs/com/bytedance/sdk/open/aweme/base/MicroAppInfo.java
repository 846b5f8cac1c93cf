/* Douyin open SDK stand-in: mini-program card attached to a share. */
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class MicroAppInfo {
    private final Bundle fields = new Bundle();

    public void setAppId(String appId) {
        fields.putString(MICRO_APP_ID, appId);
    }

    public void setAppTitle(String appTitle) {
        fields.putString(MICRO_APP_TITLE, appTitle);
    }

    public void setDescription(String description) {
        fields.putString(MICRO_APP_DESC, description);
    }

    public void setAppUrl(String appUrl) {
        fields.putString(MICRO_APP_URL, appUrl);
    }

    public void toBundle(Bundle b) {
        b.putAll(fields);
    }
}

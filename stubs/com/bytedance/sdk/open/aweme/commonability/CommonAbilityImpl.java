/* Douyin open SDK stand-in: starts the app's common ability page. */
package com.bytedance.sdk.open.aweme.commonability;

import android.app.Activity;
import android.content.Context;

public class CommonAbilityImpl {
    private final String clientKey;

    public CommonAbilityImpl(Context context, String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean open(Activity activity, String localEntry, String packageName, String remoteActivity,
                        CommonAbility.Request request, String sdkName, String sdkVersion) {
        return request.send(activity, packageName, remoteActivity, clientKey, localEntry, sdkName, sdkVersion);
    }
}

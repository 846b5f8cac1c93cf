/* Douyin open SDK stand-in: starts the app's share page. */
package com.bytedance.sdk.open.aweme.share;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.tt.ShareDataConfig;

public class ShareImpl {
    private final ShareDataConfig config;

    public ShareImpl(Context context, ShareDataConfig config) {
        this.config = config;
    }

    /** remoteAuthEntry is not needed: the share page itself is started. */
    public boolean share(Activity activity, String localEntry, String packageName, String remoteShareActivity,
                         Share.Request request, String remoteAuthEntry, String sdkName, String sdkVersion) {
        if (request.mMediaContent == null || !request.mMediaContent.hasPaths()) {
            return false;
        }
        return request.send(activity, packageName, remoteShareActivity, config.clientKey, localEntry, sdkName, sdkVersion);
    }
}

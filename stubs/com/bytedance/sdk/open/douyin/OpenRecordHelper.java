/* Douyin open SDK stand-in: starts the app's record page. */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.model.OpenRecord;

public class OpenRecordHelper {
    private final String clientKey;

    public OpenRecordHelper(String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean openRecordPage(Activity activity, String localEntry, String packageName, String remoteActivity,
                                  OpenRecord.Request request, String sdkName, String sdkVersion) {
        return request.send(activity, packageName, remoteActivity, clientKey, localEntry, sdkName, sdkVersion);
    }
}

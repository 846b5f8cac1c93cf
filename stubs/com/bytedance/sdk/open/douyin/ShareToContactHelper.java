/* Douyin open SDK stand-in: starts the app's share-to-contacts page. */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

public class ShareToContactHelper {
    private final String clientKey;

    public ShareToContactHelper(String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean shareToContacts(Activity activity, String localEntry, String packageName, String remoteActivity,
                                   ShareToContact.Request request) {
        return request.send(activity, packageName, remoteActivity, clientKey, localEntry, null, null);
    }
}

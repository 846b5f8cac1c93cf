/* Douyin open SDK stand-in: starts sign-in in the app or on the web page. */
package com.bytedance.sdk.open.aweme.authorize;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class AuthImpl {
    private final String clientKey;

    public AuthImpl(String clientKey) {
        this.clientKey = clientKey;
    }

    public boolean authorizeNative(Activity activity, Authorization.Request request, String packageName,
                                   String remoteEntry, String localEntry, String sdkName, String sdkVersion) {
        return request.send(activity, packageName, remoteEntry, clientKey, localEntry, sdkName, sdkVersion);
    }

    public boolean authorizeWeb(Activity activity, Class<?> webActivityClass, Authorization.Request request) {
        try {
            Bundle b = new Bundle();
            request.toBundle(b);
            b.putString(CLIENT_KEY, clientKey);
            activity.startActivity(new Intent(activity, webActivityClass).putExtras(b));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

/* Douyin open SDK stand-in: a request, written into the intent that opens the app. */
package com.bytedance.sdk.open.aweme.common.model;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.utils.AppUtil;
import com.bytedance.sdk.open.aweme.utils.LogUtils;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public abstract class BaseReq {
    public String callerLocalEntry;

    public abstract int getType();

    public void toBundle(Bundle b) {
        b.putInt(TYPE, getType());
        b.putString(CALLER_LOCAL_ENTRY, callerLocalEntry);
    }

    /** Starts packageName's remoteActivity with this request; false if it cannot be started. */
    public boolean send(Activity activity, String packageName, String remoteActivity, String clientKey,
                        String localEntry, String sdkName, String sdkVersion) {
        try {
            String caller = activity.getPackageName();
            Bundle b = new Bundle();
            toBundle(b);
            b.putString(CLIENT_KEY, clientKey);
            b.putString(CALLER_PACKAGE, caller);
            // the request's own full class name wins over the caller-relative localEntry
            if (TextUtils.isEmpty(callerLocalEntry)) {
                b.putString(CALLER_LOCAL_ENTRY, AppUtil.buildComponentClassName(caller, localEntry));
            }
            b.putString(SDK_NAME, sdkName);
            b.putString(SDK_VERSION, sdkVersion);
            Intent intent = new Intent().putExtras(b);
            intent.setComponent(new ComponentName(packageName, AppUtil.buildComponentClassName(packageName, remoteActivity)));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.w("BaseReq", "cannot start " + remoteActivity + ": " + e);
            return false;
        }
    }

    /** Hands the request or the response of this type, read from b, to h; false for other types. */
    public static boolean deliver(int type, BaseReq req, BaseResp resp, Bundle b, IApiEventHandler h) {
        if (type == req.getType()) {
            req.callerLocalEntry = b.getString(CALLER_LOCAL_ENTRY);
            h.onReq(req);
        } else if (type == resp.getType()) {
            resp.fromBundle(b);
            h.onResp(resp);
        } else {
            return false;
        }
        return true;
    }
}

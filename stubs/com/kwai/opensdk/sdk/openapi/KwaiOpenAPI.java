/* Stand-in for the Kwai SDK (no registry serves it): opens the first installed app of a request's platforms
   with the request in the intent; KwaiOpenApiCallbackActivity hands the app's answer to the listener. */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.base.OpenSdkConfig;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KwaiOpenAPI implements IKwaiOpenAPI {
    public static final String ACTION_OPEN = "com.kwai.opensdk.action.OPEN";

    /** Every API object by its session id, for the callback activity. */
    static final Map<String, KwaiOpenAPI> sApis = new HashMap<>();
    private static int sCount;

    private final Context mContext;
    /** "kwai-open-1" for the process's first API object, and so on. */
    private final String mSessionId = "kwai-open-" + (++sCount);
    private OpenSdkConfig mConfig = new OpenSdkConfig.Builder().build();
    IKwaiAPIEventListener mListener;

    public KwaiOpenAPI(Context context) {
        mContext = context;
        sApis.put(mSessionId, this);
    }

    @Override
    public void setOpenSdkConfig(OpenSdkConfig config) {
        mConfig = config;
    }

    @Override
    public void addKwaiAPIEventListerer(IKwaiAPIEventListener listener) {
        mListener = listener;
    }

    @Override
    public void removeKwaiAPIEventListerer() {
        mListener = null;
    }

    @Override
    public String getOpenAPISessionId() {
        return mSessionId;
    }

    @Override
    public boolean sendReq(BaseReq req, Activity activity) {
        List<String> packages = AppPackageUtil.packagesOf(req.getPlatformArray());
        String pkg = AppPackageUtil.firstInstalled(mContext, packages);
        Intent intent;
        if (pkg != null) {
            intent = new Intent(ACTION_OPEN).setPackage(pkg).putExtra("callerPackage", activity.getPackageName());
            req.toIntent(intent);
        } else if (mConfig.goToMargetAppNotInstall && !packages.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packages.get(0)));
        } else {
            return false;
        }
        if (mConfig.setNewTaskFlag) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        return true;
    }

    @Override
    public boolean isAppSupportEditMultiPicture(Activity activity, BaseReq req) {
        return AppPackageUtil.firstInstalled(activity, AppPackageUtil.packagesOf(req.getPlatformArray())) != null;
    }
}

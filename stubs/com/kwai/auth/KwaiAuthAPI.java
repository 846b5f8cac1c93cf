/* Stand-in for the Kwai SDK (no registry serves it): a plain login that opens the platform app's login page;
   KwaiAuthCallbackActivity hands its answer to the kept listener. */
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.kwai.opensdk.sdk.utils.AppPackageUtil;

public class KwaiAuthAPI {
    public static final String ACTION_LOGIN = "com.kwai.auth.action.LOGIN";
    /** onFailed's errCode when no app of the request's platforms is installed. */
    public static final int ERR_APP_NOT_INSTALLED = -1;

    private static KwaiAuthAPI sInstance;
    /** The listener of the last request, until its answer arrives. */
    static ILoginListener sListener;

    private final Application mApp;

    private KwaiAuthAPI(Application app) {
        mApp = app;
    }

    public static void init(Application app) {
        sInstance = new KwaiAuthAPI(app);
    }

    public static KwaiAuthAPI getInstance() {
        return sInstance;
    }

    public boolean sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        String pkg = AppPackageUtil.firstInstalled(mApp, AppPackageUtil.packagesOf(request.platformArray));
        if (pkg == null) {
            sListener = null;
            listener.onFailed(request.state, ERR_APP_NOT_INSTALLED, "no Kwai app of the platforms is installed");
            return false;
        }
        sListener = listener;
        Intent intent = new Intent(ACTION_LOGIN).setPackage(pkg)
            .putExtra("state", request.state)
            .putExtra("authMode", request.authMode)
            .putExtra("loginType", request.loginType)
            .putExtra("callerPackage", activity.getPackageName());
        activity.startActivity(intent);
        return true;
    }
}

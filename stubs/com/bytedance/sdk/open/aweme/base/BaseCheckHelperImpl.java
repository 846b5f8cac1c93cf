/* Douyin open SDK stand-in: what an installed app supports. Each remote activity declares its
   API level as an int meta-data under API_LEVEL_META_KEY. */
package com.bytedance.sdk.open.aweme.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.math.BigInteger;
import java.security.MessageDigest;

public abstract class BaseCheckHelperImpl {
    public static final String API_LEVEL_META_KEY = "douyin_open_api_level";
    public static final String REMOTE_AUTH_ENTRY_ACTIVITY = "openauthorize.AuthEntryActivity";
    public static final String REMOTE_SHARE_ACTIVITY = "share.SystemShareActivity";
    public static final String REMOTE_SHARE_CONTACTS_ACTIVITY = "openshare.ShareToContactsActivity";
    public static final String REMOTE_SHARE_RECORD_ACTIVITY = "opensdk.OpenCameraActivity";
    public static final String REMOTE_COMMON_ABILITY_ACTIVITY = "openability.CommonAbilityActivity";
    // levels the auth entry must declare
    protected static final int SHARE_API = 1;
    protected static final int SWITCH_ACCOUNT_API = 4;
    protected static final int MIX_SHARE_API = 8;

    protected final Context mContext;

    public BaseCheckHelperImpl(Context context) {
        mContext = context;
    }

    protected abstract int getAuthRequestApi();

    public abstract String getPackageName();

    /** Hex MD5 of the app's signing certificate. */
    public abstract String getSignature();

    public abstract boolean isShareSupportFileProvider();

    public abstract String buildComponentClassName(String packageName, String activityName);

    public String getRemoteAuthEntryActivity() {
        return REMOTE_AUTH_ENTRY_ACTIVITY;
    }

    public boolean isAppInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean isAppSupportAPI(String packageName, String activityName, int api) {
        try {
            ActivityInfo info = mContext.getPackageManager().getActivityInfo(
                    new ComponentName(packageName, buildComponentClassName(packageName, activityName)),
                    PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getInt(API_LEVEL_META_KEY) >= api;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean validateSign() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature s : info.signatures) {
                byte[] md5 = MessageDigest.getInstance("MD5").digest(s.toByteArray());
                if (String.format("%032x", new BigInteger(1, md5)).equalsIgnoreCase(getSignature())) {
                    return true;
                }
            }
        } catch (Exception e) {
            // not installed, or no signature
        }
        return false;
    }

    public boolean isAppSupportAuthorization() {
        return authEntrySupports(getAuthRequestApi()) && validateSign();
    }

    public boolean isAppSupportShare() {
        return authEntrySupports(SHARE_API);
    }

    public boolean isAppSupportMixShare() {
        return authEntrySupports(MIX_SHARE_API);
    }

    public boolean isSupportAuthSwitchAccount() {
        return authEntrySupports(SWITCH_ACCOUNT_API);
    }

    private boolean authEntrySupports(int api) {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), api);
    }
}

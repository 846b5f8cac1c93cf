/*
 * Answers capability questions about one target app, identified by a fixed package name and
 * signature value. Each check requires the app to be installed, then asks the base class whether a
 * given remote activity supports at least a given API level; the authorization checks also require
 * validateSign. isSupportApi picks the remote activity from a request type, while the other
 * methods fix both the activity and the level.
 */
package com.bytedance.sdk.open.tt;

import android.content.Context;

import com.bytedance.sdk.open.aweme.base.BaseCheckHelperImpl;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.utils.AppUtil;

public class DouYinCheckHelper extends BaseCheckHelperImpl {
    private static final String PACKAGE_NAME = "com.ss.android.ugc.aweme";
    private static final String AWEME_SIGNATURE = "aea615ab910015038f73c47e45d21466";

    public DouYinCheckHelper(Context context) {
        super(context);
    }

    @Override
    protected int getAuthRequestApi() {
        return 1;
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }

    @Override
    public String getSignature() {
        return AWEME_SIGNATURE;
    }

    @Override
    public boolean isShareSupportFileProvider() {
        // Sharing through a file provider needs level 7 on the auth entry activity.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 7);
    }

    public boolean isSupportApi(int type, int api) {
        // Types 1 to 5 select the auth entry, share, contacts share, record and common-ability
        // activities; any other type is unsupported.
        switch (type) {
            case 1:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), api)
                        && validateSign();
            case 2:
                // 这几个分享 api 减去 10000 后按授权入口检查
                if (api == 10003 || api == 10007 || api == 10008) {
                    // For example api 10007 is checked as level 7 on the auth entry, not on the
                    // share activity.
                    return isAppInstalled()
                            && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), api - 10000);
                } else {
                    return isAppInstalled()
                            && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, api);
                }
            case 3:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), REMOTE_SHARE_CONTACTS_ACTIVITY, api);
            case 4:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, api);
            case 5:
                return isAppInstalled()
                        && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, api);
        }
        return false;
    }

    public boolean isSupportCommonAbility(int commonType) {
        // The required level comes from CommonAbility.supportApi for the given type.
        int api = CommonAbility.supportApi(commonType);
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_COMMON_ABILITY_ACTIVITY, api);
    }

    public boolean isSupportOpenRecord() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_RECORD_ACTIVITY, 1);
    }

    /**
     * 检查是否支持联系人好友转发
     *
     * @return bool
     */
    public boolean isSupportShareToContact() {
        // Checks level 3 on the share activity, not on the contacts activity that isSupportApi
        // uses for type 3.
        return isAppInstalled() && isAppSupportAPI(getPackageName(), REMOTE_SHARE_ACTIVITY, 3);
    }

    /**
     * 检查是否支持一键发布功能
     *
     * @return boolean
     */
    public boolean isSupportSharePublish() {
        return isAppInstalled() && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), 8);
    }

    /**
     * 检查是否支持授权
     */
    public boolean isSupportAuthorizationApi() {
        // Uses the share level from getShareApi, 6, as the minimum level for authorization.
        return isAppInstalled()
                && isAppSupportAPI(getPackageName(), getRemoteAuthEntryActivity(), getShareApi())
                && validateSign();
    }

    @Override
    public String buildComponentClassName(String packageName, String activityName) {
        return AppUtil.buildComponentClassName(packageName, activityName);
    }

    public int getShareApi() {
        return 6;
    }
}

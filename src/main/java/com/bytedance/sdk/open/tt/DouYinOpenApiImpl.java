/*
 * Implements the open API facade by sending each request to either the main target app, described
 * by checkHelper, or the lite app, described by liteCheckHelper. Most capability queries succeed
 * when either app qualifies, and actions try the main app first and then the lite app;
 * authorization adds a web fallback after both. handleIntent reads the result type from the
 * returned Bundle and hands the bundle to the matching data handler. The caller's activity is held
 * only through a weak reference, while most helpers are built from the application context.
 */
package com.bytedance.sdk.open.tt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.CommonConstants;
import com.bytedance.sdk.open.aweme.authorize.AuthImpl;
import com.bytedance.sdk.open.aweme.authorize.handler.SendAuthDataHandler;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.commonability.CommonAbility;
import com.bytedance.sdk.open.aweme.commonability.CommonAbilityDataHandler;
import com.bytedance.sdk.open.aweme.commonability.CommonAbilityImpl;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.aweme.share.ShareDataHandler;
import com.bytedance.sdk.open.aweme.share.ShareImpl;
import com.bytedance.sdk.open.aweme.utils.LogUtils;
import com.bytedance.sdk.open.douyin.OpenRecordHelper;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.ShareToContactHelper;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.bytedance.sdk.open.douyin.ui.DouYinWebAuthorizeActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DouYinOpenApiImpl implements DouYinOpenApi {
    /**
     * log tag
     */
    private static final String LOG_TAG = "DouYinOpenApiImpl";

    /**
     * 抖音 Activity ENTRY
     */
    private static final String ENTRY_ACTIVITY = "douyinapi.DouYinEntryActivity";

    /**
     * 抖音 Activity SHARE
     */
    private static final String SHARE_ACTIVITY = "share.SystemShareActivity";

    /**
     * 抖音 Activity COMMON
     */
    private static final String COMMON_ABILITY_ACTIVITY = "openability.CommonAbilityActivity";

    /**
     * Keys into dataHandlers, not the Bundle type codes that handleIntent switches on.
     */
    private static final int AUTH_TYPE = 1;
    private static final int SHARE_TYPE = 2;

    /**
     * Weak so this object does not keep the activity alive; get() returns null once the activity
     * has been collected, and that value is what the calls below pass on.
     */
    private final WeakReference<Activity> activityRef;

    /**
     * Holds only the auth and share handlers; the record, contacts and common-ability handlers are
     * created on each handleIntent call.
     */
    private final Map<Integer, IDataHandler> dataHandlers = new HashMap<>(2);

    private final ShareImpl shareImpl;
    private final AuthImpl authImpl;
    private final DouYinCheckHelper checkHelper;
    private final DouYinLiteCheckHelper liteCheckHelper;
    private CommonAbilityImpl commonAbilityImpl;
    private final ShareToContactHelper shareToContactHelper;
    private final OpenRecordHelper openRecordHelper;

    public DouYinOpenApiImpl(Activity activity, String clientKey) {
        Context applicationContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        // One ShareDataConfig is shared by shareImpl and liteCheckHelper.
        ShareDataConfig shareDataConfig = new ShareDataConfig(clientKey);

        shareImpl = new ShareImpl(applicationContext, shareDataConfig);
        authImpl = new AuthImpl(clientKey);
        shareToContactHelper = new ShareToContactHelper(clientKey);
        openRecordHelper = new OpenRecordHelper(clientKey);
        commonAbilityImpl = new CommonAbilityImpl(applicationContext, clientKey);

        checkHelper = new DouYinCheckHelper(applicationContext);
        // The lite helper is the only helper given the activity itself rather than the application
        // context.
        liteCheckHelper = new DouYinLiteCheckHelper(activityRef.get(), shareDataConfig);

        dataHandlers.put(AUTH_TYPE, new SendAuthDataHandler());
        dataHandlers.put(SHARE_TYPE, new ShareDataHandler());
    }

    /**
     * Native authorization through the lite app; returns false when the lite app does not support
     * authorization, so authorize moves on to the web flow.
     */
    private boolean authorizeNative(Authorization.Request request) {
        if (liteCheckHelper.isAppSupportAuthorization()) {
            return authImpl.authorizeNative(
                    activityRef.get(),
                    request,
                    liteCheckHelper.getPackageName(),
                    liteCheckHelper.getRemoteAuthEntryActivity(),
                    ENTRY_ACTIVITY,
                    "opensdk-china-external",
                    "0.1.9.6");
        }
        return false;
    }

    private boolean authorizeWeb(Authorization.Request request) {
        return authImpl.authorizeWeb(activityRef.get(), DouYinWebAuthorizeActivity.class, request);
    }

    /**
     * Types 1 to 5 are supported when either app passes the check, e.g. type 2 with api 10003
     * passes if the main app has level 3 on its auth entry; other types return false.
     */
    public boolean checkApiSupport(int type, int api, CommonConstants.InvokeStrategy invokeStrategy) {
        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return checkHelper.isSupportApi(type, api) || liteCheckHelper.isSupportApi(type, api);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        if (request == null) {
            return false;
        }

        // The order is main app, then lite app, then web. Once the main app reports authorization
        // support, its native result is returned as it is, so a false there does not fall back to
        // the lite app or the web page.
        if (checkHelper.isAppSupportAuthorization()) {
            return authImpl.authorizeNative(
                    activityRef.get(),
                    request,
                    checkHelper.getPackageName(),
                    checkHelper.getRemoteAuthEntryActivity(),
                    ENTRY_ACTIVITY,
                    "opensdk-china-external",
                    "0.1.9.6");
        }

        if (authorizeNative(request)) {
            return true;
        }

        // Web authorization is the last resort, and its result is returned directly.
        return authorizeWeb(request);
    }

    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
        // Without a handler nothing can be reported, so this returns false silently; a null intent
        // or an intent without extras is reported through onErrorIntent.
        if (eventHandler == null) {
            return false;
        }
        if (intent == null) {
            eventHandler.onErrorIntent(intent);
            return false;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            eventHandler.onErrorIntent(intent);
            return false;
        }

        // Bundle.getInt gives 0 for a missing key, so 0 stands for absent.
        int type = bundle.getInt("_bytedance_params_type");
        // 取不到type时再取一次抖音参数中的type
        if (type == 0) {
            type = bundle.getInt("_aweme_open_sdk_params_type");
        }

        // Types come in pairs: 1-2 auth, 3-4 share, 5-6 open record, 7-8 share to contacts, 9-10
        // common ability.
        switch (type) {
            case 1:
            case 2: {
                // The get cannot miss here, because both keys are put in the constructor.
                return dataHandlers.get(AUTH_TYPE).handle(type, bundle, eventHandler);
            }

            case 3:
            case 4: {
                return dataHandlers.get(SHARE_TYPE).handle(type, bundle, eventHandler);
            }

            case 5:
            case 6: {
                return new OpenRecordDataHandler().handle(type, bundle, eventHandler);
            }

            case 7:
            case 8: {
                return new ShareToContactDataHandler().handle(type, bundle, eventHandler);
            }
            case 9:
            case 10: {
                return new CommonAbilityDataHandler().handle(type, bundle, eventHandler);
            }

            default: {
                // Unknown types, including 0 when neither key was present, still go to the auth
                // handler after a warning.
                LogUtils.w(LOG_TAG, "handleIntent: unknown type " + type);
                return dataHandlers.get(AUTH_TYPE).handle(type, bundle, eventHandler);
            }
        }
    }

    @Override
    public boolean isAppInstalled() {
        // Only the main app is checked here, unlike most capability queries, which also accept the
        // lite app.
        return checkHelper.isAppInstalled();
    }

    @Override
    public boolean isAppSupportAuthorization() {
        return checkHelper.isAppSupportAuthorization() || liteCheckHelper.isAppSupportAuthorization();
    }

    @Override
    public boolean isAppSupportMixShare() {
        return checkHelper.isAppSupportMixShare() || liteCheckHelper.isAppSupportMixShare();
    }

    @Override
    public boolean isAppSupportShare() {
        return checkHelper.isAppSupportShare() || liteCheckHelper.isAppSupportShare();
    }

    @Override
    public boolean isAppSupportShareToContacts() {
        return checkHelper.isSupportShareToContact() || liteCheckHelper.isSupportShareToContact();
    }

    @Override
    public boolean isAppSupportShareToPublish() {
        return checkHelper.isSupportSharePublish() || liteCheckHelper.isSupportSharePublish();
    }

    @Override
    public boolean isShareSupportFileProvider() {
        return checkHelper.isShareSupportFileProvider() || liteCheckHelper.isShareSupportFileProvider();
    }

    @Override
    public boolean isSupportApi(int type, int api) {
        // Delegates to checkApiSupport, so both apps are consulted for types 1 to 5.
        return checkApiSupport(type, api, CommonConstants.InvokeStrategy.AUTO);
    }

    @Override
    public boolean isSupportCommonAbility(int commonType) {
        // Common abilities are checked on the main app alone.
        return checkHelper.isSupportCommonAbility(commonType);
    }

    @Override
    public boolean isSupportOpenRecordPage() {
        return checkHelper.isSupportOpenRecord() || liteCheckHelper.isSupportOpenRecord();
    }

    @Override
    public boolean isSupportSwitchAccount() {
        return checkHelper.isSupportAuthSwitchAccount() || liteCheckHelper.isSupportAuthSwitchAccount();
    }

    @Override
    public boolean openCommon(CommonAbility.Request commonRequest) {
        if (commonRequest == null) {
            return false;
        }
        int commonType = commonRequest.commonType;
        // When the main app lacks support for the request's type, the call returns false without
        // trying the lite app.
        if (checkHelper.isSupportCommonAbility(commonType)) {
            return commonAbilityImpl.open(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    checkHelper.getPackageName(),
                    COMMON_ABILITY_ACTIVITY,
                    commonRequest,
                    "opensdk-china-external",
                    "0.1.9.6");
        }
        return false;
    }

    @Override
    public boolean openRecordPage(OpenRecord.Request request) {

        // Returns true as soon as one app supports the record page and the helper has been called;
        // the helper's own outcome is not returned.
        if (checkHelper.isSupportOpenRecord()) {
            openRecordHelper.openRecordPage(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    checkHelper.getPackageName(),
                    "opensdk.OpenCameraActivity",
                    request,
                    "opensdk-china-external",
                    "0.1.9.6");
            return true;
        }

        if (liteCheckHelper.isSupportOpenRecord()) {
            openRecordHelper.openRecordPage(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    liteCheckHelper.getPackageName(),
                    "opensdk.OpenCameraActivity",
                    request,
                    "opensdk-china-external",
                    "0.1.9.6");
            return true;
        }
        return false;
    }

    @Override
    public boolean share(Share.Request request) {
        if (request == null) {
            return false;
        }

        // The main app wins when both support sharing; the result is whatever shareImpl returns,
        // and false when neither app qualifies.
        if (checkHelper.isAppSupportShare()) {
            return shareImpl.share(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    checkHelper.getPackageName(),
                    SHARE_ACTIVITY,
                    request,
                    checkHelper.getRemoteAuthEntryActivity(),
                    "opensdk-china-external",
                    "0.1.9.6");
        } else if(liteCheckHelper.isAppSupportShare()) {
            return shareImpl.share(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    liteCheckHelper.getPackageName(),
                    SHARE_ACTIVITY,
                    request,
                    liteCheckHelper.getRemoteAuthEntryActivity(),
                    "opensdk-china-external",
                    "0.1.9.6");
        }
        return false;
    }

    @Override
    public boolean shareToContacts(ShareToContact.Request request) {
        // Returns the helper's result, for the main app as for the lite app.
        if (checkHelper.isSupportShareToContact()) {
            return shareToContactHelper.shareToContacts(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    checkHelper.getPackageName(),
                    "openshare.ShareToContactsActivity",
                    request);
        } else if(liteCheckHelper.isSupportShareToContact()) {
            return shareToContactHelper.shareToContacts(
                    activityRef.get(),
                    ENTRY_ACTIVITY,
                    liteCheckHelper.getPackageName(),
                    "openshare.ShareToContactsActivity",
                    request);
        }
        return false;
    }
}

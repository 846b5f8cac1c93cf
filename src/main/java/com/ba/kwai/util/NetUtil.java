/*
 * Exchanges an authorization code for an openId by calling the open platform's access token
 * endpoint, and reports the result to a uni-app JavaScript callback. getOpenId runs the blocking
 * request on a new thread and retries getOpenIdByNetwork until it gets an id or runs out of
 * attempts. It then posts to the main looper, where the id is stored in the caller's data object
 * and onResult wraps it in an ok/msg/data envelope.
 */
package com.ba.kwai.util;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.kwai.opensdk.sdk.utils.LogUtil;
import com.kwai.opensdk.sdk.utils.NetworkUtil;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

public class NetUtil {

    // The default; the system property kwai.open.host (e.g. http://127.0.0.1:PORT) replaces it when set.
    private static final String URL_HOST = "https://open.kuaishou.com";
    private static final String TAG = "NetUtil";
    /**
     * There is no delay between attempts, and five null results in a row end the loop and report
     * failure.
     */
    private static final int NETWORK_MAX_RETRY_TIMES = 5;

    /**
     * The network work runs on a new thread and the callback runs on the main thread. It reports
     * ok=true and "success" with the openId, or ok=false when every attempt failed and openId is null.
     */
    public static void getOpenId(final String appId, final String appSecret, final String code, final UniJSCallback callback, final JSONObject data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String openId = null;
                int retryCount = 0;
                while (openId == null && retryCount < NETWORK_MAX_RETRY_TIMES) {
                    openId = getOpenIdByNetwork(appId, appSecret, code);
                    retryCount++;
                }
                final String finalOpenId = openId;
                // Posting to the main looper keeps the data write and the callback on the UI
                // thread; data must be non-null because openId is put into it even when it is
                // null.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        data.put("openId", finalOpenId);
                        onResult(callback, finalOpenId != null, finalOpenId != null ? "success" : "getOpenId error", data);

                    }
                });
            }
        }).start();
    }


    private static void onResult(UniJSCallback callback, boolean ok, String message) {
        onResult(callback, ok, message, null);
    }

    /**
     * A null callback drops the result; invokeAndKeepAlive leaves the JS callback registered so it
     * can be invoked again.
     */
    private static void onResult(UniJSCallback callback, boolean ok, String message, JSONObject json) {
        if (callback == null) {
            return;
        }
        JSONObject object = new JSONObject();
        object.put("ok", ok);
        object.put("msg", message);
        if (json != null) {
            object.put("data", json);
        }

        // invoke callback
        callback.invokeAndKeepAlive(object);
    }


    public static String getOpenIdByNetwork(String appId, String appSecret, String code) {
        String openId = null;
        // In test mode the stored test credentials replace the caller's appId and appSecret.
        if (MockHelper.isTest) {
            appId = MockHelper.mAppIdTest;
            appSecret = MockHelper.mAppSecretTest;
        }
        String requestUrl = getRequestOpenIdUrl("code", appId, appSecret, code);
        String responseString = NetworkUtil.get(requestUrl, null, null);
        // A null response makes the JSONObject constructor throw and a missing open_id makes
        // getString throw; the Throwable catch turns both into a null return, which the retry loop
        // counts as a failed attempt.
        try {
            LogUtil.i(TAG, "result received, length=" + (responseString == null ? 0 : responseString.length()));
            org.json.JSONObject jsonObject = new org.json.JSONObject(responseString);
            openId = jsonObject.getString("open_id");
            LogUtil.i(TAG, "openId=" + openId);
        } catch (Throwable e) {
            LogUtil.e(TAG, "getOpenId exception");
        }
        return openId;
    }

    private static String getRequestOpenIdUrl(String grantType, String appId, String appSecret, String code) {
        String host = System.getProperty("kwai.open.host", URL_HOST);
        // Parameters are appended in a fixed order as given, e.g. host +
        // "/oauth2/access_token?grant_type=code&app_id=A&app_secret=S&code=C".
        return host + "/oauth2/access_token?grant_type=" + grantType + "&app_id=" + appId
                + "&app_secret=" + appSecret + "&code=" + code;
    }
}

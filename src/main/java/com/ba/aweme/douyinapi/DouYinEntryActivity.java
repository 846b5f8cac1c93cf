/*
 * Turns a Douyin Open API response into a result object, posts it on the RxBus under a share or
 * auth-login flag, and brings the io.dcloud.PandoraEntry activity back to the front. onCreate
 * builds the SDK client and hands it the launching intent. The SDK then dispatches to one of the
 * handler methods, and the activity finishes.
 */
package com.ba.aweme.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ba.aweme.model.AuthResult;
import com.ba.aweme.model.ShareResult;
import com.ba.aweme.rxbus.RxBus;
import com.ba.aweme.rxbus.RxEvent;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.model.OpenRecord;

/**
 * Receives Douyin Open API callbacks, posts the result on the RxBus and returns to the app's entry activity.
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        // Passes the launching intent to the SDK, which calls back onResp, onReq or onErrorIntent
        // on this activity; then this activity closes, whatever the response was.
        douYinOpenApi.handleIntent(getIntent(), this);
        finish();
    }

    /**
     * Error intents are ignored, so no event is posted and the entry activity is not relaunched; a
     * subscriber waiting on the bus gets nothing.
     */
    @Override
    public void onErrorIntent(Intent intent) {
    }

    /**
     * Incoming requests are ignored in the same way.
     */
    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp){
        // 4: share response, 2: authorization response
        if (resp.getType() == 4) {
            // The cast relies on type 4 always arriving as a Share.Response; any other class here
            // would throw ClassCastException.
            Share.Response response = (Share.Response) resp;
            ShareResult shareResult = new ShareResult();
            shareResult.setErrorCode(resp.errorCode);
            shareResult.setErrorMsg(resp.errorMsg);
            // Sub-error code and state are filled only in this branch; the contact and record
            // branch leaves them unset.
            shareResult.setSubErrorCode(response.subErrorCode);
            shareResult.setState(response.state);
            RxBus.getDefault().post(new RxEvent(RxEvent.FLAG_SHARE, "", shareResult));
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setClassName(this, "io.dcloud.PandoraEntry");
            startActivity(launchIntent);
        } else if (resp.getType() == 2) {
            Authorization.Response response = (Authorization.Response) resp;
            AuthResult authResult = new AuthResult();
            authResult.setErrorCode(resp.errorCode);
            authResult.setErrorMsg(resp.errorMsg);
            authResult.setGrantedPermissions(response.grantedPermissions);
            authResult.setAuthCode(response.authCode);
            authResult.setState(response.state);
            // If extras is null, getString throws; the exception is caught and printed, the extra
            // stays unset, and the result is still posted.
            try {
                Bundle bundle = resp.extras;
                String hostAppName = bundle.getString("aweme_auth_host_app");
                authResult.setExtra(hostAppName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The event is posted before the activity starts, so subscribers receive it even if
            // the launch fails.
            RxBus.getDefault().post(new RxEvent(RxEvent.FLAG_AUTH_LOGIN, "", authResult));
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setClassName(this, "io.dcloud.PandoraEntry");
            startActivity(launchIntent);
        } else if (resp instanceof ShareToContact.Response || resp instanceof OpenRecord.Response) {
            ShareResult shareResult = new ShareResult();
            shareResult.setErrorCode(resp.errorCode);
            shareResult.setErrorMsg(resp.errorMsg);
            RxBus.getDefault().post(new RxEvent(RxEvent.FLAG_SHARE, "", shareResult));
            Intent launchIntent = new Intent(Intent.ACTION_MAIN);
            launchIntent.setClassName(this, "io.dcloud.PandoraEntry");
            startActivity(launchIntent);
        }
    }
}

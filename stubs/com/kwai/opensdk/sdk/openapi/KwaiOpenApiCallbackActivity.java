/* Stand-in for the Kwai SDK (no registry serves it): receives an app's answer to an open-API request.
   Extras: errorCode (int), errorMsg, transaction, sessionId (picks the API object). */
package com.kwai.opensdk.sdk.openapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public class KwaiOpenApiCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        BaseResp resp = new BaseResp();
        resp.errorCode = i.getIntExtra("errorCode", -1);
        resp.errorMsg = i.getStringExtra("errorMsg");
        resp.transaction = i.getStringExtra("transaction");
        resp.sessionId = i.getStringExtra("sessionId");
        KwaiOpenAPI api = KwaiOpenAPI.sApis.get(resp.sessionId);
        if (api != null && api.mListener != null) {
            api.mListener.onRespResult(resp);
        }
        finish();
    }
}

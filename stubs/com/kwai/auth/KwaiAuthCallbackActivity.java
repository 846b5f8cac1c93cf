/* Stand-in for the Kwai SDK (no registry serves it): receives the platform app's login answer.
   Extras: errorCode (1 success, 0 cancel, other or missing failure), code, state, errorMsg. */
package com.kwai.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.kwai.auth.common.InternalResponse;

public class KwaiAuthCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ILoginListener listener = KwaiAuthAPI.sListener;
        KwaiAuthAPI.sListener = null;
        if (listener != null) {
            Intent i = getIntent();
            int errorCode = i.getIntExtra("errorCode", -1);
            String state = i.getStringExtra("state");
            String errorMsg = i.getStringExtra("errorMsg");
            if (errorCode == 1) {
                listener.onSuccess(new InternalResponse(i.getStringExtra("code"), state, errorCode, errorMsg));
            } else if (errorCode == 0) {
                listener.onCancel();
            } else {
                listener.onFailed(state, errorCode, errorMsg);
            }
        }
        finish();
    }
}

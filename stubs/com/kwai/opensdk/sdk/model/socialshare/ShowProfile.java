/* Stand-in for the Kwai SDK (no registry serves it): opens a user's profile. */
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShowProfile {
    public static class Req extends BaseReq {
        public String targetOpenId;

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            intent.putExtra("targetOpenId", targetOpenId);
        }
    }
}

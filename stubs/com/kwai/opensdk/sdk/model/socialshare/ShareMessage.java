/* Stand-in for the Kwai SDK (no registry serves it): shares a message. */
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessage {
    public static class Req extends BaseReq {
        public KwaiMediaMessage message;

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            message.toIntent(intent);
        }
    }
}

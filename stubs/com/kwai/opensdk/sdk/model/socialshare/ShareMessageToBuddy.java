/* Stand-in for the Kwai SDK (no registry serves it): shares a message to a friend. */
package com.kwai.opensdk.sdk.model.socialshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;

public class ShareMessageToBuddy {
    public static class Req extends BaseReq {
        public String openId;
        public String targetOpenId;
        public KwaiMediaMessage message;

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            intent.putExtra("openId", openId).putExtra("targetOpenId", targetOpenId);
            message.toIntent(intent);
        }
    }
}

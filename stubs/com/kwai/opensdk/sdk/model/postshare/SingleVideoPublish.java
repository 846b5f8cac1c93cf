/* Stand-in for the Kwai SDK (no registry serves it): a post-share request. */
package com.kwai.opensdk.sdk.model.postshare;

import android.content.Intent;

public class SingleVideoPublish {
    public static class Req extends PostShareReq {
        public String mCover;

        @Override
        public void toIntent(Intent intent) {
            super.toIntent(intent);
            intent.putExtra("cover", mCover);
        }
    }
}

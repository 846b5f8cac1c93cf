/* Douyin open SDK stand-in: share to a contact, request (type 7) and response (type 8). */
package com.bytedance.sdk.open.douyin;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.model.ContactHtmlObject;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class ShareToContact {
    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public ContactHtmlObject htmlObject;
        public String mState;

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            if (mMediaContent != null) mMediaContent.toBundle(b);
            if (htmlObject != null) htmlObject.toBundle(b);
            b.putString(STATE, mState);
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return 8;
        }
    }
}

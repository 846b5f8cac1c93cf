/* Douyin open SDK stand-in: share request (type 3) and response (type 4). */
package com.bytedance.sdk.open.aweme.share;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class Share {
    public static class Request extends BaseReq {
        public MediaContent mMediaContent;
        public MicroAppInfo mMicroAppInfo;
        public ArrayList<String> mHashTagList;
        public String mState;

        @Override
        public int getType() {
            return 3;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            if (mMediaContent != null) mMediaContent.toBundle(b);
            if (mMicroAppInfo != null) mMicroAppInfo.toBundle(b);
            b.putStringArrayList(HASHTAGS, mHashTagList);
            b.putString(STATE, mState);
        }
    }

    public static class Response extends BaseResp {
        public String state;
        public int subErrorCode;

        @Override
        public int getType() {
            return 4;
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            state = b.getString(STATE);
            subErrorCode = b.getInt(SUB_ERROR_CODE);
        }
    }
}

/* Douyin open SDK stand-in: record page request (type 5) and response (type 6). */
package com.bytedance.sdk.open.douyin.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.base.MicroAppInfo;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import java.util.ArrayList;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class OpenRecord {
    public static class Request extends BaseReq {
        public MicroAppInfo mMicroAppInfo;
        public ArrayList<String> mHashTagList;
        public String mState;

        @Override
        public int getType() {
            return 5;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            if (mMicroAppInfo != null) mMicroAppInfo.toBundle(b);
            b.putStringArrayList(HASHTAGS, mHashTagList);
            b.putString(STATE, mState);
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return 6;
        }
    }
}

/* Douyin open SDK stand-in: sign-in request (type 1) and response (type 2). */
package com.bytedance.sdk.open.aweme.authorize.model;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class Authorization {
    public static class Request extends BaseReq {
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public String state;

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putString(SCOPE, scope);
            b.putString(OPTIONAL_SCOPE0, optionalScope0);
            b.putString(OPTIONAL_SCOPE1, optionalScope1);
            b.putString(STATE, state);
        }
    }

    public static class Response extends BaseResp {
        public String authCode;
        public String state;
        public String grantedPermissions; // comma-separated scopes

        @Override
        public int getType() {
            return 2;
        }

        @Override
        public void fromBundle(Bundle b) {
            super.fromBundle(b);
            authCode = b.getString(AUTH_CODE);
            state = b.getString(STATE);
            grantedPermissions = b.getString(GRANTED_PERMISSIONS);
        }
    }
}

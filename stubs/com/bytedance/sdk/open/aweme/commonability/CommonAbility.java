/* Douyin open SDK stand-in: common ability request (type 9) and response (type 10). */
package com.bytedance.sdk.open.aweme.commonability;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class CommonAbility {
    /** API level the common ability activity must declare for commonType (every type needs 1). */
    public static int supportApi(int commonType) {
        return 1;
    }

    public static class Request extends BaseReq {
        public int commonType;

        @Override
        public int getType() {
            return 9;
        }

        @Override
        public void toBundle(Bundle b) {
            super.toBundle(b);
            b.putInt(COMMON_TYPE, commonType);
        }
    }

    public static class Response extends BaseResp {
        @Override
        public int getType() {
            return 10;
        }
    }
}

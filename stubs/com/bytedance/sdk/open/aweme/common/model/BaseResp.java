/* Douyin open SDK stand-in: a response, read from the intent the app opens us with. */
package com.bytedance.sdk.open.aweme.common.model;

import android.os.Bundle;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public abstract class BaseResp {
    public int errorCode;
    public String errorMsg;
    public Bundle extras;

    public abstract int getType();

    public void fromBundle(Bundle b) {
        errorCode = b.getInt(ERROR_CODE);
        errorMsg = b.getString(ERROR_MSG);
        extras = b.getBundle(EXTRA);
    }
}

/* Douyin open SDK stand-in: handles intents of types 7 and 8. */
package com.bytedance.sdk.open.tt;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.douyin.ShareToContact;

public class ShareToContactDataHandler implements IDataHandler {
    @Override
    public boolean handle(int type, Bundle bundle, IApiEventHandler eventHandler) {
        return BaseReq.deliver(type, new ShareToContact.Request(), new ShareToContact.Response(), bundle, eventHandler);
    }
}

/* Douyin open SDK stand-in: handles intents of types 1 and 2. */
package com.bytedance.sdk.open.aweme.authorize.handler;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;

public class SendAuthDataHandler implements IDataHandler {
    @Override
    public boolean handle(int type, Bundle bundle, IApiEventHandler eventHandler) {
        return BaseReq.deliver(type, new Authorization.Request(), new Authorization.Response(), bundle, eventHandler);
    }
}

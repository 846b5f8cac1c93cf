/* Douyin open SDK stand-in: handles intents of types 9 and 10. */
package com.bytedance.sdk.open.aweme.commonability;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

public class CommonAbilityDataHandler implements IDataHandler {
    @Override
    public boolean handle(int type, Bundle bundle, IApiEventHandler eventHandler) {
        return BaseReq.deliver(type, new CommonAbility.Request(), new CommonAbility.Response(), bundle, eventHandler);
    }
}

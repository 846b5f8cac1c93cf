/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.aweme.common.handler;

import android.os.Bundle;

/** Builds the request (odd type) or response (even type) from the bundle; false for other types. */
public interface IDataHandler {
    boolean handle(int type, Bundle bundle, IApiEventHandler eventHandler);
}

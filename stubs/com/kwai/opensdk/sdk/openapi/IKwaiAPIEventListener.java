/* Stand-in for the Kwai SDK (no registry serves it): receives the apps' answers to open-API requests. */
package com.kwai.opensdk.sdk.openapi;

import com.kwai.opensdk.sdk.model.base.BaseResp;

public interface IKwaiAPIEventListener {
    void onRespResult(BaseResp resp);
}

/* Stand-in for the Kwai SDK (no registry serves it): the common part of the post-share requests. */
package com.kwai.opensdk.sdk.model.postshare;

import android.content.Intent;

import com.kwai.opensdk.sdk.model.base.BaseReq;
import com.kwai.opensdk.sdk.model.postshare.plc.MiniProgramPlcBindInfo;

public abstract class PostShareReq extends BaseReq {
    public PostShareMediaInfo mediaInfo;
    public MiniProgramPlcBindInfo mPlcBindInfo;

    @Override
    public void toIntent(Intent intent) {
        super.toIntent(intent);
        if (mediaInfo != null) {
            mediaInfo.toIntent(intent);
        }
        if (mPlcBindInfo != null) {
            mPlcBindInfo.toIntent(intent);
        }
    }
}

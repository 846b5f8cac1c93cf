/* Stand-in for the Kwai SDK (no registry serves it): the media of a post-share request. */
package com.kwai.opensdk.sdk.model.postshare;

import android.content.Intent;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class PostShareMediaInfo {
    public ArrayList<String> mMultiMediaAssets;
    public String mTag;
    public boolean mDisableFallback;
    public String mExtraInfo;
    public Map<String, Object> mMediaInfoMap;

    public void toIntent(Intent intent) {
        intent.putStringArrayListExtra("multiMediaAssets", mMultiMediaAssets)
            .putExtra("tag", mTag)
            .putExtra("disableFallback", mDisableFallback)
            .putExtra("extraInfo", mExtraInfo);
        if (mMediaInfoMap != null) {
            intent.putExtra("mediaInfoMap", new JSONObject(mMediaInfoMap).toString());
        }
    }
}

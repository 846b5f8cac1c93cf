/* Douyin open SDK stand-in: shared media, carried in the request's bundle. */
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

import java.util.ArrayList;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class MediaContent {
    public MediaObject mMediaObject;

    public abstract static class MediaObject {
        abstract ArrayList<String> paths();

        void toBundle(Bundle b) {
            b.putString(MEDIA_TYPE, getClass().getSimpleName());
            b.putStringArrayList(MEDIA_PATHS, paths());
        }
    }

    public boolean hasPaths() {
        return mMediaObject != null && mMediaObject.paths() != null && !mMediaObject.paths().isEmpty();
    }

    public void toBundle(Bundle b) {
        if (mMediaObject != null) mMediaObject.toBundle(b);
    }
}

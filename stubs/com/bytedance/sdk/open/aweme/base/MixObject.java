/* Douyin open SDK stand-in: images and videos together. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class MixObject extends MediaContent.MediaObject {
    public ArrayList<String> mMediaPaths;

    @Override
    ArrayList<String> paths() {
        return mMediaPaths;
    }
}

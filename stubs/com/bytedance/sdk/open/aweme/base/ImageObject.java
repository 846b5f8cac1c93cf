/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class ImageObject extends MediaContent.MediaObject {
    public ArrayList<String> mImagePaths;

    @Override
    ArrayList<String> paths() {
        return mImagePaths;
    }
}

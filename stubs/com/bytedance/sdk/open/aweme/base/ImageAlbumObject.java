/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.aweme.base;

import android.os.Bundle;

import java.util.ArrayList;

import static com.bytedance.sdk.open.aweme.CommonConstants.*;

public class ImageAlbumObject extends ImageObject {
    public boolean mIsImageAlbum;

    public ImageAlbumObject(ArrayList<String> paths, boolean isImageAlbum) {
        mImagePaths = paths;
        mIsImageAlbum = isImageAlbum;
    }

    @Override
    void toBundle(Bundle b) {
        super.toBundle(b);
        b.putBoolean(IMAGE_ALBUM, mIsImageAlbum);
    }
}

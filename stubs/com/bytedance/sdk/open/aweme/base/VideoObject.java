/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.aweme.base;

import java.util.ArrayList;

public class VideoObject extends MediaContent.MediaObject {
    public ArrayList<String> mVideoPaths;

    @Override
    ArrayList<String> paths() {
        return mVideoPaths;
    }
}

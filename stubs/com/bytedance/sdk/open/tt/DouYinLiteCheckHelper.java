/* Douyin open SDK stand-in: the same checks for the lite app. */
package com.bytedance.sdk.open.tt;

import android.app.Activity;

public class DouYinLiteCheckHelper extends DouYinCheckHelper {
    private static final String PACKAGE_NAME = "com.ss.android.ugc.aweme.lite";

    public DouYinLiteCheckHelper(Activity activity, ShareDataConfig config) {
        // the application context, so this helper does not hold the Activity
        super(activity.getApplicationContext());
    }

    @Override
    public String getPackageName() {
        return PACKAGE_NAME;
    }
}

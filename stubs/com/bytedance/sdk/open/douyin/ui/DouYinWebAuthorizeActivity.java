/* Douyin open SDK stand-in: the web sign-in page; a plain activity, the page is not rebuilt. */
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;

public class DouYinWebAuthorizeActivity extends Activity {
}

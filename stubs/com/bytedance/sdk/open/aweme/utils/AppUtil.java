/* Douyin open SDK stand-in. */
package com.bytedance.sdk.open.aweme.utils;

public class AppUtil {
    public static String buildComponentClassName(String packageName, String activityName) {
        return packageName + "." + activityName;
    }
}

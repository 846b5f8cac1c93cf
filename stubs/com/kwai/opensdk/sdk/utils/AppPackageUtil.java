/* Stand-in for the Kwai SDK (no registry serves it): package checks and the platform names. */
package com.kwai.opensdk.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class AppPackageUtil {
    public static final String PLATFORM_KWAI = "kwai";
    public static final String PLATFORM_NEBULA = "nebula";
    public static final String PACKAGE_KWAI = "com.smile.gifmaker";
    public static final String PACKAGE_NEBULA = "com.kuaishou.nebula";

    public static boolean isAppPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The packages of the platform names, in order; none means both. Unknown names are skipped. */
    public static List<String> packagesOf(String[] platforms) {
        if (platforms == null || platforms.length == 0) {
            platforms = new String[]{PLATFORM_KWAI, PLATFORM_NEBULA};
        }
        List<String> packages = new ArrayList<>();
        for (String p : platforms) {
            if (PLATFORM_KWAI.equals(p)) {
                packages.add(PACKAGE_KWAI);
            } else if (PLATFORM_NEBULA.equals(p)) {
                packages.add(PACKAGE_NEBULA);
            }
        }
        return packages;
    }

    /** The first installed package of the list, or null. */
    public static String firstInstalled(Context context, List<String> packages) {
        for (String p : packages) {
            if (isAppPackageInstalled(context, p)) {
                return p;
            }
        }
        return null;
    }
}

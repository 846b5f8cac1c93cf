package com.ba.kwai;

import android.app.Activity;

/**
 * Called with the page's Activity before each Kwai request; the first commit gives it no work.
 */
public class PCU {
    public static void abc(Activity activity) {
    }
}

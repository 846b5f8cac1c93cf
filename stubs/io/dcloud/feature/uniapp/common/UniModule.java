/* Stand-in for the uni-app runtime (the host program; no registry serves it): the base of a native module. */
package io.dcloud.feature.uniapp.common;

import android.content.Intent;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    /** Set by the host when it creates the module for a page. */
    public AbsSDKInstance mUniSDKInstance;

    /** The host hands the page's activity results on to its modules. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host hands the page's permission answers on to its modules. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The host tells its modules when the page's activity is destroyed. */
    public void onActivityDestroy() {
    }
}

/*
 * Static one-line helpers that each forward to a single platform or library call: the errno,
 * message and string form of an ErrnoException, the image tint list of a DraweeView, and two focus
 * settings on an AppBarLayout. The overloads sharing a name are told apart only by their parameter
 * types.
 */
package com.ba.kwai;

import android.content.res.ColorStateList;
import android.system.ErrnoException;

import com.facebook.drawee.view.DraweeView;
import com.google.android.material.appbar.AppBarLayout;

public final class Manager$$ExternalSyntheticApiModelOutline0 {
    public static int m(ErrnoException errnoException) {
        return errnoException.errno;
    }

    public static ColorStateList m(DraweeView draweeView) {
        return draweeView.getImageTintList();
    }

    public static String m_4(ErrnoException errnoException) {
        return errnoException.toString();
    }

    /**
     * Makes the app bar a keyboard navigation cluster when the flag is true; the m$1 overload
     * below sets touchscreen-blocks-focus the same way.
     */
    public static void m(AppBarLayout appBarLayout, boolean cluster) {
        appBarLayout.setKeyboardNavigationCluster(cluster);
    }

    public static String m$1(ErrnoException errnoException) {
        return errnoException.getMessage();
    }

    public static void m$1(AppBarLayout appBarLayout, boolean blocksFocus) {
        appBarLayout.setTouchscreenBlocksFocus(blocksFocus);
    }
}

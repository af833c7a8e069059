/*
 * Static pass-throughs that read and set a Drawable's auto-mirrored flag by calling the platform
 * methods directly, with no version checks.
 */
package compat;

import android.graphics.drawable.Drawable;

/**
 * Hands auto-mirroring on to the platform's Drawable calls.
 */
public final class AutoMirrorHelper {
    private AutoMirrorHelper() {
    }

    public static boolean isAutoMirrored(Drawable drawable) {
        return drawable.isAutoMirrored();
    }

    public static void setAutoMirrored(Drawable drawable, boolean mirrored) {
        drawable.setAutoMirrored(mirrored);
    }
}

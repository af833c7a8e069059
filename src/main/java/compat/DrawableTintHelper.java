/*
 * Static pass-throughs for a Drawable's ripple hotspot and tint. Each method hands its arguments
 * unchanged to the matching platform Drawable method, so the platform decides what happens with
 * edge values such as a null tint list.
 */
package compat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Hands hotspot and tint settings on to the platform's Drawable calls.
 */
public final class DrawableTintHelper {
    private DrawableTintHelper() {
    }

    public static void setHotspot(Drawable drawable, float x, float y) {
        drawable.setHotspot(x, y);
    }

    public static void setHotspotBounds(Drawable drawable, int left, int top, int right, int bottom) {
        drawable.setHotspotBounds(left, top, right, bottom);
    }

    /**
     * Sets one colour for every state; setTintList below gives per-state colours instead.
     */
    public static void setTint(Drawable drawable, int tintColor) {
        drawable.setTint(tintColor);
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }

    public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
        drawable.setTintMode(tintMode);
    }
}

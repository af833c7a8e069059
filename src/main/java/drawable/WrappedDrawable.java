/*
 * Wraps another Drawable and forwards nearly every drawing, sizing, state, tint and configuration
 * call to it. The wrapper registers itself as the inner drawable's callback. Invalidate and
 * schedule requests from the inner drawable are then re-issued as the wrapper's own, so they reach
 * whoever holds the wrapper. Bounds and level changes made on the wrapper are pushed down to the
 * inner drawable. Tint, hotspot and auto-mirror calls go through compat helpers rather than
 * straight to the delegate.
 */
package drawable;

import compat.AutoMirrorHelper;
import compat.DrawableTintHelper;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

/**
 * Only draw, setHotspot, setHotspotBounds, setState and setVisible are left non-final, so they are
 * the only overrides a subclass can replace.
 */
public class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * The wrapped drawable; the forwarding methods use it without a null check, so a null delegate
     * makes them throw NullPointerException.
     */
    public Drawable drawable;

    public WrappedDrawable(Drawable delegate) {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
        }

        // Registering as the callback routes the inner drawable's invalidateSelf, scheduleSelf and
        // unscheduleSelf into the three callback methods below.
        this.drawable = delegate;
        if (delegate != null) {
            delegate.setCallback(this);
        }

    }

    public void draw(Canvas canvas) {
        this.drawable.draw(canvas);
    }

    public final int getChangingConfigurations() {
        return this.drawable.getChangingConfigurations();
    }

    public final Drawable getCurrent() {
        return this.drawable.getCurrent();
    }

    public final int getIntrinsicHeight() {
        return this.drawable.getIntrinsicHeight();
    }

    public final int getIntrinsicWidth() {
        return this.drawable.getIntrinsicWidth();
    }

    public final int getMinimumHeight() {
        return this.drawable.getMinimumHeight();
    }

    public final int getMinimumWidth() {
        return this.drawable.getMinimumWidth();
    }

    public final int getOpacity() {
        return this.drawable.getOpacity();
    }

    public final boolean getPadding(Rect padding) {
        return this.drawable.getPadding(padding);
    }

    public final int[] getState() {
        return this.drawable.getState();
    }

    public final Region getTransparentRegion() {
        return this.drawable.getTransparentRegion();
    }

    /**
     * The argument is ignored; the wrapper invalidates itself so its own callback redraws it.
     */
    public final void invalidateDrawable(Drawable drawable) {
        this.invalidateSelf();
    }

    public final boolean isAutoMirrored() {
        return AutoMirrorHelper.isAutoMirrored(this.drawable);
    }

    public final boolean isStateful() {
        return this.drawable.isStateful();
    }

    public final void jumpToCurrentState() {
        this.drawable.jumpToCurrentState();
    }

    /**
     * Drawable.setBounds on the wrapper calls this hook. Copying the rectangle keeps the inner
     * drawable painting in the same area; without it, the inner drawable would keep its old
     * bounds.
     */
    public final void onBoundsChange(Rect bounds) {
        this.drawable.setBounds(bounds);
    }

    /**
     * The return value tells Drawable.setLevel whether to invalidate, so the inner drawable's
     * answer is passed back.
     */
    public final boolean onLevelChange(int level) {
        return this.drawable.setLevel(level);
    }

    /**
     * The request is rescheduled under the wrapper with the same runnable and time.
     */
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        this.scheduleSelf(runnable, when);
    }

    public final void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    public final void setAutoMirrored(boolean mirrored) {
        AutoMirrorHelper.setAutoMirrored(this.drawable, mirrored);
    }

    public final void setChangingConfigurations(int configs) {
        this.drawable.setChangingConfigurations(configs);
    }

    public final void setColorFilter(ColorFilter colorFilter) {
        this.drawable.setColorFilter(colorFilter);
    }

    public final void setDither(boolean dither) {
        this.drawable.setDither(dither);
    }

    public final void setFilterBitmap(boolean filter) {
        this.drawable.setFilterBitmap(filter);
    }

    public void setHotspot(float x, float y) {
        DrawableTintHelper.setHotspot(this.drawable, x, y);
    }

    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableTintHelper.setHotspotBounds(this.drawable, left, top, right, bottom);
    }

    /**
     * State lives only in the inner drawable, which getState reads back; the wrapper's own state
     * is not set here.
     */
    public boolean setState(int[] state) {
        return this.drawable.setState(state);
    }

    public final void setTint(int tintColor) {
        DrawableTintHelper.setTint(this.drawable, tintColor);
    }

    public final void setTintList(ColorStateList tint) {
        DrawableTintHelper.setTintList(this.drawable, tint);
    }

    public final void setTintMode(PorterDuff.Mode tintMode) {
        DrawableTintHelper.setTintMode(this.drawable, tintMode);
    }

    /**
     * The non-short-circuit | makes sure both calls always run. The result is true if either one
     * changed: for example, a wrapper that is already visible with a hidden inner drawable gives
     * false | true, which is true.
     */
    public boolean setVisible(boolean visible, boolean restart) {
        return super.setVisible(visible, restart) | this.drawable.setVisible(visible, restart);
    }

    /**
     * Mirrors scheduleDrawable, cancelling the runnable under the wrapper.
     */
    public final void unscheduleDrawable(Drawable drawable, Runnable what) {
        this.unscheduleSelf(what);
    }
}

/*
 * Checks that WrappedDrawable passes drawing, size, bounds, tint, tint mode and visibility to the
 * drawable it wraps, and that an invalidate from the wrapped drawable reaches the wrapper's own
 * callback naming the wrapper.
 */
package drawable;

import static org.junit.Assert.*;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WrappedDrawableTest {
    /**
     * Records the last canvas, tint list and tint mode it was given and reports a width of 12, so
     * each forwarded call can be seen.
     */
    static class Probe extends ColorDrawable {
        Canvas drawn; ColorStateList tint; PorterDuff.Mode mode;
        @Override public void draw(Canvas canvas) { drawn = canvas; }
        @Override public void setTintList(ColorStateList t) { tint = t; }
        @Override public void setTintMode(PorterDuff.Mode m) { mode = m; }
        @Override public int getIntrinsicWidth() { return 12; }
    }

    @Test
    public void drawsSizesTintsAndRelaysThroughDelegate() {
        Probe probe = new Probe();
        WrappedDrawable wrapped = new WrappedDrawable(probe);
        Canvas canvas = new Canvas();
        wrapped.draw(canvas);
        assertSame(canvas, probe.drawn);
        assertEquals(12, wrapped.getIntrinsicWidth());
        wrapped.setBounds(1, 2, 30, 40);
        assertEquals(new Rect(1, 2, 30, 40), probe.getBounds());
        // setTint reaches the delegate as a tint list whose default colour is the given one.
        wrapped.setTint(0xff00ff00);
        assertEquals(0xff00ff00, probe.tint.getDefaultColor());
        wrapped.setTintMode(PorterDuff.Mode.SRC_IN);
        assertEquals(PorterDuff.Mode.SRC_IN, probe.mode);
        // setVisible returns true because visibility changed, and the delegate is hidden with it.
        assertTrue(wrapped.setVisible(false, false));
        assertFalse("the delegate is hidden too", probe.isVisible());

        List<Drawable> invalidated = new ArrayList<>();
        wrapped.setCallback(new Drawable.Callback() {
            public void invalidateDrawable(Drawable who) { invalidated.add(who); }
            public void scheduleDrawable(Drawable who, Runnable what, long when) { }
            public void unscheduleDrawable(Drawable who, Runnable what) { }
        });
        // The invalidate starts at the delegate, so the wrapper must be its callback and pass
        // itself on.
        probe.invalidateSelf();
        assertEquals(List.of(wrapped), invalidated);
    }
}

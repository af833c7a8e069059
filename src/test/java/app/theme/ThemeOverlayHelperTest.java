/*
 * Checks ThemeOverlayHelper.wrapWithOverlay in three cases. An attribute set naming a
 * materialThemeOverlay wraps a plain context in a ThemeContextWrapper that holds that style. A
 * context already wrapped in that overlay comes back as the same object. Attributes without an
 * overlay return the context itself.
 */
package app.theme;

import static org.junit.Assert.*;

import android.content.Context;
import android.util.AttributeSet;
import com.alvato.choicegreen.editor.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import wrapper.ThemeContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class ThemeOverlayHelperTest {
    @Test
    public void wrapsOnceInNamedOverlay() {
        Context app = RuntimeEnvironment.getApplication();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.materialThemeOverlay, "@android:style/ThemeOverlay.Material.Dark")
                .build();
        ThemeContextWrapper wrapped = (ThemeContextWrapper) ThemeOverlayHelper.wrapWithOverlay(app, attrs, 0, 0);
        assertSame(app, wrapped.getBaseContext());
        assertEquals(android.R.style.ThemeOverlay_Material_Dark, wrapped.themeResId);
        // Passing the wrapper back in must not wrap it a second time.
        assertSame(wrapped, ThemeOverlayHelper.wrapWithOverlay(wrapped, attrs, 0, 0));
        // With no overlay attribute nothing is wrapped.
        assertSame(app, ThemeOverlayHelper.wrapWithOverlay(app, Robolectric.buildAttributeSet().build(), 0, 0));
    }
}

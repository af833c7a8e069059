package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.alvato.choicegreen.editor.R;

import wrapper.ThemeContextWrapper;

/**
 * Wraps contexts with the theme overlay named by the {@code materialThemeOverlay} attribute.
 */
public final class ThemeOverlayHelper {
    /**
     * Index 0 is the framework theme attribute and index 1 the app one. The getResourceId(0, ...)
     * and getResourceId(1, ...) reads below depend on this order.
     */
    public static final int[] THEME_ENFORCEMENT_ATTRS = new int[] {
            android.R.attr.theme,
            R.attr.theme
    };

    public static final int[] MATERIAL_OVERLAY_ATTR =
            new int[] { R.attr.materialThemeOverlay };

    /**
     * Extracts the theme overlay from a {@code materialThemeOverlay} style
     * attribute and wraps the given context using that theme.
     *
     * <p>If an overlay is applied, the {@code android.R.attr.theme} or {@code R.attr.theme}
     * attribute, when set, is applied on top of the wrapped context's theme.
     *
     * <p>If the given context is already wrapped with the same overlay, this is a no-op.
     *
     * @param context the context to wrap if needed
     * @param attrs the attributes to look for overlays
     * @param defStyleAttr an attribute ID within the active theme containing a reference to
     *     the default style for the constructor. Can be zero if not needed
     * @param defStyleRes a resource identifier of a style resource containing a default
     *     values for the constructor.
     * @return the wrapped context if an overlay was added, otherwise just returns the passed
     *     context
     */
    public static Context wrapWithOverlay(
            Context context,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {
        int overlayThemeResId;

        // Includes the default style attribute and resource, so an overlay set in a style applies
        // as well as one set in the layout XML.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, MATERIAL_OVERLAY_ATTR, defStyleAttr, defStyleRes);
        // A result of 0 means no overlay is set. The TypedArray is recycled before the next
        // obtainStyledAttributes call.
        overlayThemeResId = a.getResourceId(0, 0);
        a.recycle();

        // Don't bother inserting an overlay if it is the same one that was previously applied.
        if (context instanceof ThemeContextWrapper
                && ((ThemeContextWrapper) context).themeResId == overlayThemeResId) {
            return context;
        }

        if (overlayThemeResId != 0) {
            ThemeContextWrapper wrappedContext =
                    new ThemeContextWrapper(context, overlayThemeResId);

            // Reads from the unwrapped context with no default style, so only the XML attributes
            // and the original theme are consulted.
            TypedArray ta =
                    context.obtainStyledAttributes(attrs, THEME_ENFORCEMENT_ATTRS);
            int androidTheme = ta.getResourceId(0, 0);
            int appTheme = ta.getResourceId(1, 0);
            ta.recycle();

            // The android:theme value takes precedence. The app theme attribute is used only when
            // the android:theme value is 0.
            int enforcementTheme = androidTheme;
            if (enforcementTheme == 0) {
                enforcementTheme = appTheme;
            }

            if (enforcementTheme != 0) {
                // Forcing makes the enforced theme's values replace matching ones from the
                // overlay.
                wrappedContext.getTheme().applyStyle(enforcementTheme, true /* force */);
            }
            return wrappedContext;
        }
        return context;
    }
}

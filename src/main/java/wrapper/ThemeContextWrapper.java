package wrapper;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * A ContextThemeWrapper that remembers which theme it applied, so the same overlay is not
 * wrapped twice.
 */
public class ThemeContextWrapper extends ContextThemeWrapper {
    public final int themeResId;

    public ThemeContextWrapper(Context context, int themeResId) {
        super(context, themeResId);
        this.themeResId = themeResId;
    }
}

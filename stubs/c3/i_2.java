// Stand-in for Play Core's in-app review service (obfuscated c3.i_2): the Play Store's review service
// is not rebuilt; it is there when the Play Store app (com.android.vending) is installed.
package c3;

import android.content.Context;
import android.content.pm.PackageManager;

public final class i_2 {
    /** Logger. */
    public static final d3.g_2 c = new d3.g_2("ReviewService");
    /** Connection to the review service, or null when the Play Store app is absent. */
    public final d3.p_2 a;
    /** Package name of the app asking for a review. */
    public final String b;

    public i_2(Context context) {
        b = context.getPackageName();
        a = playStoreInstalled(context) ? new d3.p_2(c) : null;
    }

    private static boolean playStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException absent) {
            return false;
        }
    }
}

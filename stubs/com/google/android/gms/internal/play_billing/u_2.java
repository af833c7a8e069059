// Stand-in for Play Billing's internal logging and bundle helper (obfuscated u_2).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class u_2 {
    private u_2() {
    }

    /** The bundle's RESPONSE_CODE. */
    public static int a(String tag, Bundle bundle) {
        return bundle.getInt("RESPONSE_CODE");
    }

    /** The bundle's DEBUG_MESSAGE, "" when absent. */
    public static String c(String tag, Bundle bundle) {
        return bundle.getString("DEBUG_MESSAGE", "");
    }

    /** Logs a warning. */
    public static void e(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a warning with its throwable. */
    public static void f(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }
}

// Stand-in for Play Core's logger (obfuscated d3.g_2): Play Core is not served here.
package d3;

import android.util.Log;

import java.util.Locale;

public final class g_2 {
    /** Prefix put before every message. */
    public final String a;

    public g_2(String prefix) {
        a = prefix;
    }

    /** Logs an info message under the tag "PlayCore". */
    public void a(String format, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", b(a, format, args));
        }
    }

    /** Formats a message and puts the prefix before it. */
    public static String b(String prefix, String format, Object[] args) {
        return prefix + " : " + String.format(Locale.US, format, args);
    }
}

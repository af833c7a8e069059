// Stand-in for Play Core's connection to the Play Store's review service (obfuscated d3.p_2): the
// Play Store's review service is not rebuilt, so nothing is bound; requests run on the main thread.
package d3;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class p_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /** Logger. */
    public final g_2 b;
    /** Completions of the requests not yet complete. */
    public final Set<y1.d_2> e = new HashSet<>();
    /** Lock for {@link #e} and {@link #k}. */
    public final Object f = new Object();
    /** How many requests asked for the connection. */
    public final AtomicInteger k = new AtomicInteger();

    public p_2(g_2 logger) {
        b = logger;
    }

    /** The handler that the requests run on. */
    public Handler a() {
        return handler;
    }
}

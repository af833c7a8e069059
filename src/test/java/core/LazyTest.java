/*
 * Checks the two lazy holders, SynchronizedLazy and UnsafeLazy, against the same rules: the
 * initializer runs on the first getValue and its result is reused, toString reports the unset
 * state until then, and a failing initializer runs again on the next read. The synchronized one
 * must also run it once when many threads read at the same moment.
 */
package core;

import static org.junit.Assert.*;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.LockSupport;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import org.junit.Test;

public class LazyTest {
    @Test
    public void computedOnceOnFirstRead() {
        // kind 0 tests SynchronizedLazy and kind 1 UnsafeLazy; the counter proves a single
        // initializer run.
        for (int kind = 0; kind < 2; kind++) {
            AtomicInteger runs = new AtomicInteger();
            Function0<String> init = () -> "v" + runs.incrementAndGet();
            Lazy<String> lazy = kind == 0 ? new SynchronizedLazy<>(init) : new UnsafeLazy<>(init);
            assertEquals("Lazy value not initialized yet.", lazy.toString());
            assertEquals("v1", lazy.getValue());
            assertEquals("v1", lazy.getValue());
            assertEquals("v1", lazy.toString());
            assertEquals(1, runs.get());
        }
    }

    @Test
    public void synchronizedComputesOnceAcrossThreads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        SynchronizedLazy<Object> lazy = new SynchronizedLazy<>(() -> {
            runs.incrementAndGet();
            // The 50 ms pause keeps the first run in progress while the other threads call
            // getValue, so an unguarded initializer would show as a count above 1 or as differing
            // objects.
            LockSupport.parkNanos(50_000_000);
            return new Object();
        });
        Object[] seen = new Object[8];
        Thread[] threads = new Thread[8];
        for (int i = 0; i < 8; i++) {
            int n = i;
            threads[i] = new Thread(() -> seen[n] = lazy.getValue());
        }
        for (Thread t : threads) t.start();
        for (Thread t : threads) t.join();
        assertEquals(1, runs.get());
        for (Object o : seen) assertSame(seen[0], o);
    }

    @Test
    public void failingInitializerIsRetried() {
        for (int kind = 0; kind < 2; kind++) {
            AtomicInteger runs = new AtomicInteger();
            Function0<String> init = () -> {
                if (runs.incrementAndGet() == 1) throw new IllegalStateException();
                return "ok";
            };
            Lazy<String> lazy = kind == 0 ? new SynchronizedLazy<>(init) : new UnsafeLazy<>(init);
            assertThrows(IllegalStateException.class, lazy::getValue);
            assertEquals("ok", lazy.getValue());
            assertEquals(2, runs.get());
        }
    }
}

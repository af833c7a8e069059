// Stand-in for Play Core's task listener queue (obfuscated in the callers' build): Play Core is not
// served here, so this small queue takes its place.
package y1;

import java.util.ArrayDeque;

/** The on-complete listeners of one task, each called once when (or after) the task is complete. */
public final class ListenerQueue<T> {
    private final ArrayDeque<OnCompleteListener<T>> pending = new ArrayDeque<>();

    void add(OnCompleteListener<T> listener) {
        synchronized (pending) {
            pending.add(listener);
        }
    }

    /** Calls and drops the queued listeners if the task is complete; otherwise does nothing. */
    public void a(j_2<T> task) {
        while (true) {
            synchronized (task.a) {
                if (!task.c) {
                    return;
                }
            }
            OnCompleteListener<T> next;
            synchronized (pending) {
                next = pending.poll();
            }
            if (next == null) {
                return;
            }
            next.onComplete(task);
        }
    }
}

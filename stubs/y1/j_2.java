// Stand-in for Play Core's task (obfuscated y1.j_2): Play Core is not served here. The task
// really completes and calls its on-complete listeners.
package y1;

public final class j_2<T> {
    /** Lock for the completion state. */
    public final Object a = new Object();
    /** Listeners waiting for completion. */
    public final ListenerQueue<T> b = new ListenerQueue<>();
    /** Complete. */
    public boolean c;
    /** Result, when complete without exception. */
    public T d;
    /** Exception the task failed with, or null. */
    public Exception e;

    /** Throws if the task is already complete (call while holding {@link #a}). */
    public void c() {
        if (c) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** Adds an on-complete listener; it is called at once if the task is already complete. */
    public j_2<T> a(OnCompleteListener<T> listener) {
        b.add(listener);
        b.a(this);
        return this;
    }
}

// Stand-in for Play Core's task completion source (obfuscated y1.d_2): Play Core is not served here.
package y1;

public final class d_2<T> {
    /** The task this source completes. */
    public final j_2<T> a = new j_2<>();

    /** Completes the task with a result and calls its listeners. */
    public void setResult(T result) {
        complete(result, null);
    }

    /** Fails the task with an exception and calls its listeners. */
    public void setException(Exception exception) {
        complete(null, exception);
    }

    private void complete(T result, Exception exception) {
        synchronized (a.a) {
            a.c();
            a.c = true;
            a.d = result;
            a.e = exception;
        }
        a.b.a(a);
    }
}

// Stand-in for Play Core's listener that forgets a finished service request (obfuscated, in the
// callers' build, as androidx.appcompat.widget.k_2): Play Core is not served here.
package androidx.appcompat.widget;

public final class k_2 implements y1.OnCompleteListener<Object> {
    private final d3.p_2 service;
    private final y1.d_2 completion;

    public k_2(d3.p_2 service, y1.d_2 completion) {
        this.service = service;
        this.completion = completion;
    }

    /** Removes the completion from the service's pending requests. */
    @Override
    public void onComplete(y1.j_2<Object> task) {
        synchronized (service.f) {
            service.e.remove(completion);
        }
    }
}

// Stand-in for Play Core's connect-and-run step of a service request (obfuscated d3.j_2): the Play
// Store's review service is not rebuilt, so "connecting" binds nothing and the request runs at once.
package d3;

public final class j_2 implements Runnable {
    private final p_2 service;
    private final y1.d_2 completion;
    private final Runnable request;

    public j_2(p_2 service, y1.d_2 completion, c3.g_2 request) {
        this.service = service;
        this.completion = completion;
        this.request = request;
    }

    @Override
    public void run() {
        service.b.a("Connected to the review service (stand-in, nothing bound).");
        try {
            request.run();
        } catch (RuntimeException failure) {
            completion.setException(failure);
        }
    }
}

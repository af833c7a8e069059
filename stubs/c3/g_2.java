// Stand-in for Play Core's in-app review request (obfuscated c3.g_2): the Play Store's review service
// is not rebuilt, so the stand-in grants every request.
package c3;

public final class g_2 implements Runnable {
    private final i_2 reviewService;
    private final y1.d_2 answer;

    /** The first completion is the one the service keeps pending; the second gets the answer. */
    public g_2(i_2 reviewService, y1.d_2 pending, y1.d_2 answer) {
        this.reviewService = reviewService;
        this.answer = answer;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        i_2.c.a("requestInAppReview granted (%s)", reviewService.b);
        answer.setResult(new ReviewInfo());
    }
}

// Stand-in for Play Core's in-app review manager (obfuscated c3.f_2): the Play Store's review service
// is not rebuilt, so launching the review flow shows nothing and completes at once.
package c3;

import android.app.Activity;

public final class f_2 {
    /** The review service. */
    public final i_2 a;

    public f_2(i_2 reviewService) {
        a = reviewService;
    }

    /** Launches the review flow for the activity; the returned task is already complete. */
    public y1.j_2<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        i_2.c.a("launchReviewFlow (%s)", a.b);
        y1.d_2<Void> done = new y1.d_2<>();
        done.setResult(null);
        return done.a;
    }
}

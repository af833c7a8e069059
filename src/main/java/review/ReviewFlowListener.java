package review;

import com.alvato.choicegreen.editor.EditActivity;

/**
 * Answers the in-app review request of the filter button: once the request succeeds, launches the
 * review flow and marks the review as shown, so it is asked once. A failed request changes nothing.
 */
public final class ReviewFlowListener implements y1.OnCompleteListener<Object> {

    public final c3.f_2 reviewManager;
    public final EditActivity activity;

    public ReviewFlowListener(c3.f_2 reviewManager, EditActivity activity) {
        this.reviewManager = reviewManager;
        this.activity = activity;
    }

    @Override
    public void onComplete(y1.j_2<Object> task) {
        Object reviewInfo;
        synchronized (task.a) {
            if (task.e != null) {
                return;
            }
            reviewInfo = task.d;
        }
        reviewManager.launchReviewFlow(activity, (c3.ReviewInfo) reviewInfo);
        activity.reviewShown = true;
    }
}

/*
 * Checks the filter icon with a save already counted: with no Play Store package installed the
 * review request fails with a PlayCore log and no review, and with one installed the review shows
 * once the main looper is idled. In both cases the editor moves to mode 3.
 */
package review;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alvato.choicegreen.editor.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The filter button asks for an in-app review once a picture was saved; the filter bar opens either way. */
@RunWith(RobolectricTestRunner.class)
public class ReviewFlowTest {

    /**
     * The editor starts without an image intent, and promoStep 1 is set after setup, as if one
     * save had been counted.
     */
    private EditActivity start() {
        EditActivity activity = Robolectric.buildActivity(EditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.promoStep = 1;
        return activity;
    }

    @Test
    public void withoutThePlayStoreTheReviewFailsAndTheFilterBarOpens() {
        EditActivity activity = start();
        activity.filterIcon.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlayCore")) {
            failed |= item.msg.contains("Play Store app is either not installed");
        }
        assertTrue(failed);
        assertFalse(activity.reviewShown);
        assertEquals(3, activity.mode);
    }

    @Test
    public void withThePlayStoreTheGrantedReviewIsShownOnce() {
        EditActivity activity = start();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).installPackage(playStore);

        activity.filterIcon.performClick();
        // The review arrives asynchronously: it is not shown right after the click, only after the
        // looper runs.
        assertFalse(activity.reviewShown);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.reviewShown);
        assertEquals(3, activity.mode);
    }
}

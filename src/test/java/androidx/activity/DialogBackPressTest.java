/*
 * Checks that f_2.d fires a dialog's cancel listener even when the dialog's onBackPressed is
 * overridden to do nothing.
 */
package androidx.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogBackPressTest {
    @Test
    public void runsDialogsOwnBackPressEvenWhenOverridden() {
        // The empty override means the cancel cannot come from the overridden onBackPressed.
        f_2 dialog = new f_2(RuntimeEnvironment.getApplication()) {
            @Override public void onBackPressed() { }
        };
        // A one-element array lets the lambda set a flag that the test reads afterwards.
        boolean[] cancelled = {false};
        dialog.setOnCancelListener(d -> cancelled[0] = true);
        f_2.d(dialog);
        // Dialog listeners are posted to the main looper, so the looper is drained before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(cancelled[0]);
    }
}

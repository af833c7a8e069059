/*
 * One class serves several LaunchActivity buttons: each instance keeps the activity and a mode
 * fixed at construction, and onClick branches on that mode on every tap.
 */
package clicks;

import android.app.AlertDialog;
import android.view.View;

import com.alvato.choicegreen.editor.LaunchActivity;
import com.alvato.choicegreen.editor.R;

/**
 * LaunchActivity's click-by-mode listener: 1 shows the tutorial, 2 opens the picture picker.
 */
public final class ClickHandler implements View.OnClickListener {

    public final LaunchActivity activity;
    public final int mode;

    public ClickHandler(LaunchActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        // Any other mode does nothing; the tutorial dialog's OK button has no listener, so it only
        // closes the dialog.
        if (mode == 1) {
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.tutorial)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        } else if (mode == 2) {
            activity.openImages();
        }
    }
}

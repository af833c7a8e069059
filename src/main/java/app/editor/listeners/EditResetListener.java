/*
 * Dialog click handler that drops the overlay bitmap, starts a fresh render, then hides the unlock
 * button and every panel, whichever dialog button was pressed.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.alvato.choicegreen.editor.EditActivity;

public final class EditResetListener implements DialogInterface.OnClickListener {

    public final EditActivity activity;

    public EditResetListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void  onClick(DialogInterface unused, int i) {
        activity.overlayBitmap = null;
        activity.new RenderTask().execute();
        activity.hideUnlockButton();
        activity.hideAllPanels();
    }
}

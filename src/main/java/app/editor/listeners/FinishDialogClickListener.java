/*
 * Closes the editor when its dialog button is pressed. Whichever button it is attached to, onClick
 * finishes the EditActivity it was given and ignores the dialog and button arguments.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import com.alvato.choicegreen.editor.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {

    public final EditActivity activity;

    public FinishDialogClickListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.finish();
    }

}

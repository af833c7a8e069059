/*
 * Handles a menu dialog choice. Id 0 asks for confirmation; yes hands over to an
 * ActionClickListener with id 2, which clears all layers, and no only dismisses the dialog. Any
 * other id calls clearEdits on the activity at once.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

public final class MenuActionListener implements DialogInterface.OnClickListener {
    public final int actionId;
    public final EditActivity activity;

    public MenuActionListener(EditActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (actionId) {
            case 0: {
                // setCancelable(false) means the back key cannot dismiss the dialog, so it closes
                // only through one of the two buttons.
                new AlertDialog.Builder(activity)
                    .setMessage(activity.getString(R.string.clear_all_layers))
                    .setCancelable(false)

                    .setPositiveButton(
                        activity.getString(R.string.yes),
                        new ActionClickListener(activity, 2)
                    )

                    .setNegativeButton(activity.getString(R.string.no), null)
                    .show();

                return;
            }
            default: {
                activity.clearEdits();
                return;
            }
        }
    }
}

/*
 * Opens the system content picker for images when the editor is idle and checkStoragePermission
 * returns true. The result returns to the activity under its requestPick code.
 */
package app.editor.listeners;

import android.content.Intent;
import android.view.View;

import com.alvato.choicegreen.editor.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryPickClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final Intent pickerIntent;

    public GalleryPickClickListener(EditActivity activity, Intent pickerIntent) {
        this.activity = activity;
        this.pickerIntent = pickerIntent;
    }

    @Override
    public final void onClick(View view) {

        EditActivity editActivity = activity;
        Intrinsics.checkNotNullParameter(editActivity, "this$0");
        if (!editActivity.isBusy() && editActivity.checkStoragePermission()) {
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("image/*");
            // If no app can handle the request, nothing happens and loading keeps its previous
            // value.
            if (i.resolveActivity(editActivity.getPackageManager()) != null) {
                // loading is set before the picker starts, so the flag is already on while the
                // user chooses.
                editActivity.loading = true;
                editActivity.startActivityForResult(i, editActivity.requestPick);
            }
        }
    }
}

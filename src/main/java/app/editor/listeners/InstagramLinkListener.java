/*
 * Opens a fixed Instagram profile, first in the Instagram app package and, when no activity
 * handles that, as a plain view intent for any handler. It then sets the activity's insta flag and
 * stores true under thanksKey, written with apply so the write finishes in the background. If the
 * fallback also finds no handler, the exception propagates and neither value is set.
 */
package app.editor.listeners;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alvato.choicegreen.editor.EditActivity;

public final class InstagramLinkListener implements DialogInterface.OnClickListener {
    public final EditActivity activity;
    public final SharedPreferences.Editor prefsEditor;

    public InstagramLinkListener(
            EditActivity activity,
            SharedPreferences.Editor prefsEditor) {
        this.activity = activity;
        this.prefsEditor = prefsEditor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://instagram.com/_u/example_account");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage("com.instagram.android");
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://instagram.com/example_account")
            ));
        }

        activity.insta = true;
        prefsEditor.putBoolean(activity.thanksKey, true);
        prefsEditor.apply();
    }
}

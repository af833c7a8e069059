/*
 * Checks the launch screen in Robolectric: its preview and rounded buttons, the three views that
 * open the image picker, the media-read permission request when it is missing, the tutorial
 * dialog, and what a picker result starts. Each test builds a fresh LaunchActivity through start,
 * so a pending pick or a granted permission never carries over between cases.
 */
package com.alvato.choicegreen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Grants READ_MEDIA_IMAGES only when asked, and installs the gallery before setting up the
     * activity, since setup runs its creation.
     */
    private LaunchActivity start(boolean granted) {
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        Editors.installGallery();
        return Robolectric.setupActivity(LaunchActivity.class);
    }

    @Test
    public void screenShowsPreviewAndRoundedButtons() {
        LaunchActivity activity = start(true);
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_preview)).getDrawable());
        for (int id : new int[] {R.id.b_openMain, R.id.b_tutorial}) {
            Button button = activity.findViewById(id);
            GradientDrawable shape = (GradientDrawable) button.getBackground();
            // The corner radius must be a quarter of the button's layout height, e.g. 48 px high
            // gives 12, within 0.01.
            assertEquals(button.getLayoutParams().height / 4f, shape.getCornerRadius(), 0.01f);
        }
    }

    @Test
    public void eachOpenTapStartsOnePickerWhileGranted() {
        // A fresh activity per view, because after the first tap the pick stays pending and would
        // block the next view's tap.
        for (int id : new int[] {R.id.iv_preview, R.id.b_openMain, R.id.con_main}) {
            LaunchActivity activity = start(true);
            activity.findViewById(id).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
            assertEquals(activity.getRC_SELECT_IMAGE(), picker.requestCode);
            // The first picker is cleared so that a null here can only mean the second tap started
            // nothing.
            shadowOf(activity).clearNextStartedActivities();
            activity.findViewById(id).performClick();
            assertNull("a second tap while a pick is pending", shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void withoutPermissionItIsAskedAndNoPickerStarts() {
        LaunchActivity activity = start(false);
        activity.findViewById(R.id.b_openMain).performClick();
        // Without the grant the tap starts only the system permission request, asking for
        // READ_MEDIA_IMAGES.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
        assertNull("no picker", shadowOf(activity).getNextStartedActivity());
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // SDK_INT is faked as 32, below Android 13 where READ_MEDIA_IMAGES appears, and restored
        // in finally so later tests run at the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            activity.findViewById(R.id.b_openMain).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        assertEquals("below Android 13 the read permission that was checked", Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tutorialButtonShowsTheTutorial() {
        LaunchActivity activity = start(true);
        activity.findViewById(R.id.b_tutorial).performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.tutorial), dialog.getMessage().toString());
    }

    @Test
    public void pickedPictureStartsTheEditorAndCancelStartsNothing() {
        LaunchActivity activity = start(true);
        activity.findViewById(R.id.b_openMain).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // A cancelled pick starts nothing and clears the pending flag, which is what lets the next
        // tap open the picker again.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.getPending());

        activity.findViewById(R.id.b_openMain).performClick();
        // The second picker intent is dropped so the next started activity read is the editor; the
        // result is delivered against the first picker intent.
        shadowOf(activity).clearNextStartedActivities();
        Uri uri = Uri.parse("content://gallery/1");
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The picked Uri reaches the editor as the imageUri extra.
        assertEquals(uri, edit.getParcelableExtra("imageUri"));
    }
}

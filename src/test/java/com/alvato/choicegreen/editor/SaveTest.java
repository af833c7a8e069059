/*
 * Exercises saving from the editor: a coloured picture is saved through the content resolver into
 * an in-memory buffer, then decoded and compared with resultBitmap. Around the save it checks the
 * empty-picture toast, the loading spinner, the save counter kept in the "editor" shared
 * preferences, the Instagram prompt and like link, the rewarded ad a locked user sees before the
 * save runs, and a write failure.
 */
package com.alvato.choicegreen.editor;

import static com.alvato.choicegreen.editor.Editors.button;
import static com.alvato.choicegreen.editor.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.android.billingclient.api.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** Save through MediaStore, the Instagram prompt and link, and the rewarded ad. */
@RunWith(RobolectricTestRunner.class)
public class SaveTest {

    /**
     * JUnit makes a new instance per test, so each test starts with an empty buffer that receives
     * what the activity writes to the first MediaStore image Uri.
     */
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    /** A coloured picture whose saves land in saved. */
    private EditActivity startColoured() throws Exception {
        EditActivity activity = Editors.start(Color.GRAY);
        // Writes to EXTERNAL_CONTENT_URI/1 are routed into saved, so the saved image can be read
        // back.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);
        tap(activity.colorIcon);
        tap(button(activity, R.id.ll_color, 2));
        return activity;
    }

    /**
     * BitmapFactory decodes from a file here, so the bytes go through a temp file; returns {width,
     * pixel at (7, 7)}.
     */
    private int[] savedPixel() throws Exception {
        File file = File.createTempFile("saved", ".png");
        Files.write(file.toPath(), saved.toByteArray());
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        return new int[] {bitmap.getWidth(), bitmap.getPixel(7, 7)};
    }

    @Test
    public void saveWritesTheShownPictureAndCountsSavesAcrossStarts() throws Exception {
        // A picture with no colour applied is refused with the empty_layer toast.
        assertTrue(Editors.start().findViewById(R.id.ib_save).performClick());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.empty_layer), ShadowToast.getTextOfLatestToast());

        // pro_unlock is owned only while the activity starts, so unlocked comes from the purchase
        // at startup; clearing in finally keeps other tests locked.
        StandInStore.OWNED.add("pro_unlock");
        EditActivity activity;
        try {
            activity = startColoured();
        } finally {
            StandInStore.OWNED.clear();
        }
        assertTrue("an owner of pro sees no ad", activity.unlocked && activity.adLoaded);
        activity.findViewById(R.id.ib_save).performClick();
        // The spinner shows until Editors.idle() runs, then the like button and the saved toast
        // appear.
        assertEquals(View.VISIBLE, activity.pb_loading.getVisibility());
        Editors.idle();
        assertEquals(View.GONE, activity.pb_loading.getVisibility());
        assertEquals(View.VISIBLE, activity.ib_like.getVisibility());
        assertEquals(activity.getString(R.string.saved), ShadowToast.getTextOfLatestToast());
        int[] pixel = savedPixel();
        assertEquals(activity.resultBitmap.getWidth(), pixel[0]);
        assertEquals(activity.resultBitmap.getPixel(7, 7), pixel[1]);

        // A fresh editor reads promoStep 1, so the one save was stored and outlives the activity.
        assertEquals(1, Editors.start().promoStep);
    }

    @Test
    public void everyThirdSaveOffersInstagramUntilItWasOpened() throws Exception {
        // promoStep 3 is stored in the "editor" preferences before start, so this save shows the
        // Instagram prompt.
        RuntimeEnvironment.getApplication().getSharedPreferences("editor", 0).edit().putInt("promoStep", 3).commit();
        EditActivity activity = startColoured();
        tap(activity.findViewById(R.id.ib_save));
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.instagram), dialog.getMessage().toString());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());
        // Choosing Instagram opens its app package and skips the save: nothing reached the buffer.
        assertEquals(0, saved.size());

        EditActivity next = Editors.start();
        assertTrue(next.insta);
        // The next start sees insta set and the counter advanced to 4.
        assertEquals(4, next.promoStep);
    }

    @Test
    public void aLockedUserSeesTheLoadedAdFirstAndTheSaveRunsWhenItCompletes() throws Exception {
        EditActivity activity = startColoured();
        assertTrue(activity.adLoaded);
        assertFalse(activity.unlocked);
        activity.findViewById(R.id.ib_save).performClick();
        // With the ad loaded and no pro, the click leaves the buffer empty; the saved pixel only
        // appears after Editors.idle().
        assertEquals("the ad shows first", 0, saved.size());
        Editors.idle();
        assertEquals(activity.resultBitmap.getPixel(7, 7), savedPixel()[1]);
    }

    @Test
    public void aFailedSaveIsReportedNotConfirmed() throws Exception {
        EditActivity activity = startColoured();
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new OutputStream() {
                    @Override public void write(int b) throws IOException { throw new IOException("storage full"); }
                });
        activity.findViewById(R.id.ib_save).performClick();
        Editors.idle();
        assertEquals(activity.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loading);
    }

    @Test
    public void theLikeButtonOpensTheProfileInTheAppOrElseInTheBrowser() throws Exception {
        EditActivity activity = Editors.start();
        activity.ib_like.performClick();
        assertEquals("com.instagram.android", shadowOf(activity).getNextStartedActivity().getPackage());

        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/samplestudio"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "browser.View";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        // With activity checking on, an intent nothing resolves fails to start, so the app intent
        // fails and the activity falls back to the browser intent registered above, which carries
        // no package.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.ib_like.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(browser.getData(), started.getData());
        assertEquals(null, started.getPackage());
    }
}

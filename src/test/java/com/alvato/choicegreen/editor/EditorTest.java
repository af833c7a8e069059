/*
 * Covers the editor from opening a picture to rendering colours. Editors.start opens a 40 by 30
 * picture, flat GRAY when a colour is passed. Each test taps buttons by their index in the
 * ll_color row and reads back the bitmap shown in mainImageView. Indexes 0 to 8 are swatches, 9
 * clears the colour, and 10 to 16 are gradients with styles 1 to 7; repeated taps on a gradient
 * step gradientMode through eight directions. Renders run inline, but their results wait on the
 * main looper, so tests call tap or Editors.idle before reading the picture.
 */
package com.alvato.choicegreen.editor;

import static com.alvato.choicegreen.editor.Editors.button;
import static com.alvato.choicegreen.editor.Editors.shown;
import static com.alvato.choicegreen.editor.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** Opening, rendering, colour gradients, swatches and another picture. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * A flat mid gray makes every pixel of the opened picture equal, so any change comes from the
     * edit.
     */
    private static final int GRAY = Color.rgb(100, 100, 100);

    @Test
    public void opensThePictureFittedToTheScreenAndBackAsksBeforeLeaving() throws Exception {
        EditActivity activity = Editors.start();
        Bitmap shown = shown(activity);
        assertSame(activity.adjustedBitmap, shown);
        DisplayMetrics screen = activity.getResources().getDisplayMetrics();
        assertEquals(screen.widthPixels, shown.getWidth());
        // The 40 by 30 picture is scaled to the screen width and keeps its shape: a 320 pixel wide
        // screen gives 320 * 30 / 40 = 240 rows.
        assertEquals(screen.widthPixels * 30 / 40, shown.getHeight());
        // A freshly opened picture has sampleSize 1, the same value it returns to once the layers
        // are cleared.
        assertEquals(1, activity.sampleSize);

        // Back asks first, and only the positive answer finishes the activity.
        activity.onBackPressed();
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRenderTurnsTapsAwayUntilItShowsThePicture() throws Exception {
        EditActivity activity = Editors.start();
        // performClick without idle starts the render but leaves its result queued on the main
        // looper, so the editor stays busy.
        button(activity, R.id.ll_color, 13).performClick();
        assertTrue(activity.isBusy());
        button(activity, R.id.ll_color, 14).performClick();
        // Button 13 is style 4; the tap on 14, style 5, comes while the editor is busy and is
        // ignored, so styleMode stays 4.
        assertEquals("the second gradient was turned away", 4, activity.styleMode);
        Editors.idle();
        assertFalse(activity.isBusy());
        // After idling, the shown bitmap is both the composed and the result bitmap, and its
        // pixels differ from the opened picture.
        assertSame(activity.composedBitmap, shown(activity));
        assertSame(activity.resultBitmap, shown(activity));
        assertNotEquals(activity.adjustedBitmap.getPixel(5, 5), shown(activity).getPixel(5, 5));
    }

    @Test
    public void aGradientStepsThroughItsEightDirectionsAndNoColourTakesItAway() throws Exception {
        EditActivity activity = Editors.start(GRAY);
        View yellowRed = button(activity, R.id.ll_color, 15);
        // Button 15 is style 6, yellow to red, and its first tap sets direction 0, left to right.
        tap(yellowRed);
        assertEquals(6, activity.styleMode);
        assertEquals(Color.YELLOW, (int) activity.colorStart);
        assertEquals(Color.RED, (int) activity.colorEnd);
        Bitmap shown = shown(activity);
        int w = shown.getWidth() - 1;
        int h = shown.getHeight() - 1;
        assertNotEquals("left to right", shown.getPixel(0, 0), shown.getPixel(w, 0));
        // Left to right means the top corners differ while the top-left and bottom-left pixels
        // match.
        assertEquals(shown.getPixel(0, 0), shown.getPixel(0, h));

        // Two more taps step gradientMode from 0 to 2, top to bottom: now the rows differ and each
        // row is even.
        tap(yellowRed);
        tap(yellowRed);
        assertEquals(2, activity.gradientMode);
        shown = shown(activity);
        assertNotEquals("top to bottom", shown.getPixel(0, 0), shown.getPixel(0, h));
        assertEquals(shown.getPixel(0, 0), shown.getPixel(w, 0));
        // Six taps take the direction from 2 through 7 and then wrap it back to 0.
        for (int i = 3; i <= 8; i++) {
            tap(yellowRed);
        }
        assertEquals("after the eighth direction it starts over", 0, activity.gradientMode);

        // Button 9 clears the colour, so the centre shows the plain gray again.
        tap(button(activity, R.id.ll_color, 9));
        assertNull(activity.colorStart);
        assertEquals(GRAY, shown(activity).getPixel(w / 2, h / 2));
    }

    @Test
    public void eachGradientButtonSwitchesToItsStyle() throws Exception {
        EditActivity activity = Editors.start();
        // Buttons 10 to 16 map to styles 1 to 7, and each switch resets the direction to 0.
        int[] styles = {1, 2, 3, 4, 5, 6, 7};
        for (int i = 0; i < styles.length; i++) {
            tap(button(activity, R.id.ll_color, 10 + i));
            assertEquals(styles[i], activity.styleMode);
            assertEquals(0, activity.gradientMode);
        }
        assertNotEquals("random start and end", activity.colorStart, activity.colorEnd);
        // Tapping 16 again, the style already chosen, steps the direction instead of resetting it.
        tap(button(activity, R.id.ll_color, 16));
        assertEquals("a second tap steps the direction", 1, activity.gradientMode);
    }

    @Test
    public void theColourButtonRerollsNineSwatchesAndASwatchRendersItsColour() throws Exception {
        EditActivity activity = Editors.start(GRAY);
        // The colour icon switches to mode 1, shows the colour row and paints swatches 0 to 8 from
        // swatchColors.
        tap(activity.colorIcon);
        assertEquals(1, activity.mode);
        assertEquals(View.VISIBLE, activity.colorScroll.getVisibility());
        int[] first = activity.swatchColors.clone();
        for (int i = 0; i < 9; i++) {
            GradientDrawable swatch = (GradientDrawable) button(activity, R.id.ll_color, i).getBackground();
            assertEquals(first[i], swatch.getColor().getDefaultColor());
        }
        // A second tap on the icon draws new swatch colours; the test only needs the array to
        // change.
        tap(activity.colorIcon);
        assertFalse(java.util.Arrays.equals(first, activity.swatchColors));

        // A swatch sets colorStart only; with colorEnd null the whole picture takes one colour, so
        // opposite corners match.
        tap(button(activity, R.id.ll_color, 4));
        assertEquals(activity.swatchColors[4], (int) activity.colorStart);
        assertNull(activity.colorEnd);
        Bitmap shown = shown(activity);
        assertNotEquals(GRAY, shown.getPixel(0, 0));
        assertEquals("one colour, no gradient", shown.getPixel(0, 0), shown.getPixel(shown.getWidth() - 1, shown.getHeight() - 1));
    }

    @Test
    public void anotherPictureAsksForThePermissionThenReplacesThePicture() throws Exception {
        EditActivity activity = Editors.start();
        // The permission the gallery button asks for depends on the API level: READ_MEDIA_IMAGES
        // at the default level, READ_EXTERNAL_STORAGE when SDK_INT is forced to S_V2.
        View gallery = activity.findViewById(R.id.ib_gallery);
        tap(gallery);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(activity.isBusy());
        // SDK_INT is restored in finally, so a failing tap cannot leave later tests on the forced
        // level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.S_V2);
        try {
            tap(gallery);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // Once the permission is granted and a gallery answers the picker, the tap starts the
        // picker and the editor stays busy until the result arrives.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Editors.installGallery();
        tap(gallery);
        assertTrue(activity.isBusy());
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled pick clears the busy state and keeps the old picture.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isBusy());

        tap(gallery);
        // A 30 by 40 gray picture replaces the old one; since it is portrait, its shown copy is
        // taller than it is wide.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Editors.picture(30, 40, GRAY)));
        assertFalse(activity.isBusy());
        assertEquals(GRAY, activity.adjustedBitmap.getPixel(3, 3));
        assertSame(activity.adjustedBitmap, shown(activity));
        assertTrue(activity.adjustedBitmap.getHeight() > activity.adjustedBitmap.getWidth());
    }
}

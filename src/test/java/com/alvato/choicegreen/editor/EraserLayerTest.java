/*
 * Covers the eraser and the layers on a flat GRAY picture. colour paints swatch 0 through the
 * colour row, and answer taps a button of the latest dialog. The eraser puts paintView into
 * drawContainer, and touches sent to it remove the edit along the stroke; a later eraser tap asks
 * whether to keep or drop the erasing. The layers button makes the current edit the background of
 * a new layer, and sampleSize counts the layers. Going past two layers needs the pro product in
 * StandInStore.OWNED.
 */
package com.alvato.choicegreen.editor;

import static com.alvato.choicegreen.editor.Editors.button;
import static com.alvato.choicegreen.editor.Editors.shown;
import static com.alvato.choicegreen.editor.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.StandInStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The eraser and the layers. */
@RunWith(RobolectricTestRunner.class)
public class EraserLayerTest {

    private static final int GRAY = Color.rgb(100, 100, 100);

    /**
     * tap idles the looper, so the effects of the chosen answer are done before the next step.
     */
    private static void answer(int which) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        tap(dialog.getButton(which));
    }

    /**
     * Down time and event time are the same moment, and metaState 0 means no modifier keys.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A swatch colour over the whole picture. */
    private static void colour(EditActivity activity) {
        tap(activity.colorIcon);
        tap(button(activity, R.id.ll_color, 0));
    }

    @Test
    public void draggingErasesTheEditAlongTheFingerAndYesDropsTheErasing() throws Exception {
        EditActivity activity = Editors.start(GRAY);
        colour(activity);
        int coloured = shown(activity).getPixel(0, 0);
        tap(activity.eraserIcon);
        assertEquals(4, activity.mode);
        assertSame(activity.drawContainer, activity.paintView.getParent());
        // The paint view must fill its container's width.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, activity.paintView.getLayoutParams().width);

        View paint = activity.paintView;
        float y = paint.getHeight() / 2f;
        // A horizontal stroke across the middle, from a quarter to three quarters of the width,
        // should erase only along that line.
        touch(paint, MotionEvent.ACTION_DOWN, paint.getWidth() * 0.25f, y);
        touch(paint, MotionEvent.ACTION_MOVE, paint.getWidth() * 0.75f, y);
        touch(paint, MotionEvent.ACTION_UP, paint.getWidth() * 0.75f, y);
        Editors.idle();
        Bitmap shown = shown(activity);
        int middle = shown.getHeight() / 2;
        // The centre of the stroke shows the gray below, while the top row, away from the stroke,
        // keeps the colour.
        assertEquals("the layer below shows along the stroke", GRAY, shown.getPixel(shown.getWidth() / 2, middle));
        assertEquals(coloured, shown.getPixel(shown.getWidth() / 2, 0));

        // A second eraser tap asks whether to drop the erasing. No stays in mode 4; yes clears
        // overlayBitmap, detaches paintView and brings back the full colour.
        tap(activity.eraserIcon);
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("no keeps erasing", 4, activity.mode);
        tap(activity.eraserIcon);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertNull(activity.overlayBitmap);
        assertNull(activity.paintView.getParent());
        assertEquals(coloured, shown(activity).getPixel(shown.getWidth() / 2, middle));
    }

    @Test
    public void aNewLayerStartsFromThePictureAndClearLayersGoesBackToTheOpenedOne() throws Exception {
        EditActivity activity = Editors.start(GRAY);
        View layers = activity.findViewById(R.id.ib_layers);
        tap(layers);
        // Before any edit, the layers button only shows a toast saying the layer is empty.
        assertEquals(activity.getString(R.string.empty_layer), ShadowToast.getTextOfLatestToast());

        colour(activity);
        Bitmap firstLayer = shown(activity);
        // Confirming a new layer makes the coloured picture the background, raises sampleSize to 2
        // and shows a toast with the layer number.
        tap(layers);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, activity.sampleSize);
        assertSame(firstLayer, activity.backgroundBitmap);
        assertEquals(activity.getString(R.string.layer) + " 2", ShadowToast.getTextOfLatestToast());

        // A gradient on the new layer followed by no colour shows the first layer's pixels again,
        // which differ from the gradient's.
        tap(button(activity, R.id.ll_color, 13));
        Bitmap onTop = shown(activity);
        tap(button(activity, R.id.ll_color, 9));
        assertEquals("no colour shows the first layer", firstLayer.getPixel(3, 3), shown(activity).getPixel(3, 3));
        assertNotEquals(onTop.getPixel(3, 3), firstLayer.getPixel(3, 3));

        // Clearing the layers takes two dialogs, no on the first and yes on the second; it returns
        // to the opened picture with sampleSize 1.
        tap(layers);
        answer(DialogInterface.BUTTON_NEGATIVE);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, activity.sampleSize);
        assertNull(activity.backgroundBitmap);
        assertSame(activity.adjustedBitmap, shown(activity));
    }

    /**
     * Each round colours the current layer before confirming a new one, because an empty layer
     * cannot be added.
     */
    private static void addLayers(EditActivity activity, int count) {
        for (int i = 0; i < count; i++) {
            colour(activity);
            tap(activity.findViewById(R.id.ib_layers));
            answer(DialogInterface.BUTTON_POSITIVE);
        }
    }

    @Test
    public void pastTwoLayersOnlyAnOwnerOfProGetsAnother() throws Exception {
        EditActivity locked = Editors.start(GRAY);
        addLayers(locked, 2);
        // Without pro, the second add stops at sampleSize 2 and shows the unlock dialog instead.
        assertEquals(2, locked.sampleSize);
        assertEquals(locked.getString(R.string.unlock_pro),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Owning the first product id lets a fresh activity reach sampleSize 3; finally clears
        // OWNED so other tests start locked.
        StandInStore.OWNED.add(locked.productIds[0]);
        try {
            EditActivity owner = Editors.start(GRAY);
            addLayers(owner, 2);
            assertEquals(3, owner.sampleSize);
        } finally {
            StandInStore.OWNED.clear();
        }
    }

    @Test
    public void clearEditsShowsTheLayerAsItCame() throws Exception {
        EditActivity activity = Editors.start(GRAY);
        colour(activity);
        // The neutral button of the back dialog clears the edits: the colour goes, nothing is left
        // to save, the opened picture shows and the activity stays open.
        activity.onBackPressed();
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertNull(activity.colorStart);
        assertNull("nothing to save on the layer", activity.resultBitmap);
        assertSame(activity.adjustedBitmap, shown(activity));
        assertTrue(!activity.isFinishing());
    }
}

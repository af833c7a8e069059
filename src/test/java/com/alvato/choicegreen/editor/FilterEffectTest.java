/*
 * Drives the editor with Robolectric taps and compares the picture it shows with adjustedBitmap,
 * which the shown picture equals whenever an effect is set to nothing. The tests cover pack
 * buttons relabelling the filter buttons, all 264 filter names rendering differently, a pro pack
 * locking save and layers, effect sliders with their reset, and magic mode. The slide helper
 * replays a finger drag on the SeekBar, so renders that start only on release are reached.
 */
package com.alvato.choicegreen.editor;

import static com.alvato.choicegreen.editor.Editors.button;
import static com.alvato.choicegreen.editor.Editors.shown;
import static com.alvato.choicegreen.editor.Editors.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Filter packs, the pro rule, effects with their sliders, and magic mode. */
@RunWith(RobolectricTestRunner.class)
public class FilterEffectTest {

    /** Moves the slider as a finger would and lets it go. */
    private static void slide(EditActivity activity, int progress) {
        // The activity's own listener is read back from the shadow and given start, change and
        // stop in that order, as a drag would; Editors.idle() follows the release, before any
        // caller reads the result.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(activity.slider).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(activity.slider);
        activity.slider.setProgress(progress);
        listener.onStopTrackingTouch(activity.slider);
        Editors.idle();
    }

    @Test
    public void packsRelabelTheFilterButtonsAndEachButtonRendersItsFilter() throws Exception {
        EditActivity activity = Editors.start();
        tap(activity.filterIcon);
        assertEquals(3, activity.mode);
        assertEquals(View.VISIBLE, activity.packScroll.getVisibility());

        // Pack index 3 is C in "FGDCBOHYXMJ", so the buttons relabel to C1 through C24 and C1 is
        // applied at once, making the pixel differ from adjustedBitmap.
        tap(button(activity, R.id.ll_pack, 3));
        assertEquals("C24", activity.filterButtons[23].getText().toString());
        assertEquals("C1", activity.filterName);
        int c1 = shown(activity).getPixel(10, 10);
        assertNotEquals(activity.adjustedBitmap.getPixel(10, 10), c1);

        tap(activity.filterButtons[4]);
        assertEquals("C5", activity.filterName);
        assertNotEquals(c1, shown(activity).getPixel(10, 10));

        // While locked, the filter icon applies a random filter whose letter is one of the first
        // six only, since H at index 6 is pro, numbered 1 to 24.
        tap(activity.filterIcon);
        assertTrue("a random free filter while locked", activity.filterName.matches("[FGDCBO]([1-9]|1\\d|2[0-4])"));
    }

    @Test
    public void eachPackButtonRelabelsTheFiltersWithItsLetter() throws Exception {
        EditActivity activity = Editors.start();
        tap(activity.filterIcon);
        for (int i = 0; i < 11; i++) {
            tap(button(activity, R.id.ll_pack, i));
            String first = "FGDCBOHYXMJ".charAt(i) + "1";
            assertEquals(first, activity.filterName);
            assertEquals(first, activity.filterButton1.getText().toString());
        }
    }

    @Test
    public void everyFilterNameGivesItsOwnTransform() throws Exception {
        EditActivity activity = Editors.start();
        // Each name is rendered directly and fingerprinted by two pixels; 11 packs × 24 = 264
        // distinct fingerprints means no two filters agree at both points.
        Set<String> results = new HashSet<>();
        for (char pack : "FGDCBOHYXMJ".toCharArray()) {
            for (int n = 1; n <= 24; n++) {
                activity.filterName = "" + pack + n;
                activity.new RenderTask().execute();
                Editors.idle();
                Bitmap shown = shown(activity);
                results.add(shown.getPixel(40, 40) + "/" + shown.getPixel(250, 200));
            }
        }
        assertEquals(11 * 24, results.size());
    }

    @Test
    public void aProPackShowsTheUnlockButtonAndLocksSaveAndLayersUntilAFreeOne() throws Exception {
        EditActivity activity = Editors.start();
        tap(activity.filterIcon);
        // Index 6 gives H, a pro pack, so applying H1 shows the unlock button.
        tap(button(activity, R.id.ll_pack, 6));
        assertEquals("H1", activity.filterName);
        assertTrue(activity.unlockVisible);
        assertEquals(View.VISIBLE, activity.unlockButton.getVisibility());
        tap(activity.findViewById(R.id.ib_save));
        assertEquals(activity.getString(R.string.lockbypro), ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.ib_layers));
        assertEquals(activity.getString(R.string.lockbypro), ShadowToast.getTextOfLatestToast());

        // Pack 0 is F, a free pack, so the unlock button goes away again.
        tap(button(activity, R.id.ll_pack, 0));
        assertFalse(activity.unlockVisible);
        assertEquals(View.GONE, activity.unlockButton.getVisibility());
    }

    @Test
    public void theStrengthSliderRendersOnReleaseAndTheIconPutsItBack() throws Exception {
        EditActivity activity = Editors.start();
        // A colour is applied first so the strength slider has something to fade; its pixel is
        // kept for the reset check.
        tap(button(activity, R.id.ll_color, 13));
        int coloured = shown(activity).getPixel(10, 10);
        tap(activity.effectIcon);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsv_effect).getVisibility());

        tap(button(activity, R.id.ll_effect, 0));
        assertEquals(View.VISIBLE, activity.slider.getVisibility());
        assertEquals(255, activity.slider.getMax());
        assertEquals(255, activity.slider.getProgress());
        // At strength 0 alpha is 0 and the shown pixel equals adjustedBitmap's.
        slide(activity, 0);
        assertEquals(0, activity.alpha);
        assertEquals("no strength, no colour", activity.adjustedBitmap.getPixel(10, 10), shown(activity).getPixel(10, 10));

        // The effect icon puts alpha back to 255 and the coloured pixel returns, with the effect
        // bar still open.
        tap(activity.effectIcon);
        assertEquals(255, activity.alpha);
        assertEquals(coloured, shown(activity).getPixel(10, 10));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hsv_effect).getVisibility());
    }

    @Test
    public void eachEffectSliderOpensAtItsValueAndItsResetPutsTheStartValueBack() throws Exception {
        EditActivity activity = Editors.start();
        tap(button(activity, R.id.ll_color, 4 + 9));
        // Each row is {effect button, slider max, opening progress}; sliding to max / 2 + 1, e.g.
        // 51 of 100, 13 of 25 or 128 of 255, moves every row away from its opening value.
        int[][] sliders = {{1, 100, 100}, {2, 25, 0}, {3, 255, 0}};
        for (int[] slider : sliders) {
            tap(activity.effectIcon);
            tap(button(activity, R.id.ll_effect, slider[0]));
            assertEquals(slider[1], activity.slider.getMax());
            assertEquals(slider[2], activity.slider.getProgress());
            slide(activity, slider[1] / 2 + 1);
            assertEquals(slider[1] / 2 + 1, activity.slider.getProgress());
            // The effect icon resets the slid value, so all three end at their openings: 100, 0
            // and 0.
            tap(activity.effectIcon);
        }
        assertEquals(100, activity.saturation);
        assertEquals(0, activity.blurRadius);
        assertEquals(0, activity.overlayAlpha);
        assertNotNull("the blur slider runs through RenderScript", activity.renderScript);

        // Saturation 0 leaves equal red, green and blue in the pixel.
        tap(button(activity, R.id.ll_effect, 1));
        slide(activity, 0);
        int grey = shown(activity).getPixel(10, 10);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
    }

    @Test
    public void magicModeDrawsANewSetOfCirclesAtEachTapAsManyAsTheCount() throws Exception {
        // On a black picture the magic icon sets mode 2, blur 25, radius 500 and 10 circles, and
        // the first render already differs.
        EditActivity activity = Editors.start(Color.BLACK);
        tap(activity.magicIcon);
        assertEquals(2, activity.mode);
        assertEquals(25, activity.blurRadius);
        assertEquals(500, activity.circleRadius);
        assertEquals(10, activity.circleCount);
        Bitmap first = shown(activity);
        assertFalse(first.sameAs(activity.adjustedBitmap));

        tap(activity.magicIcon);
        assertFalse("a new set", shown(activity).sameAs(first));

        assertEquals(View.VISIBLE, activity.slider.getVisibility());
        // This slider sets the circle count; at 0 nothing is drawn over adjustedBitmap.
        slide(activity, 0);
        assertEquals(0, activity.circleCount);
        assertTrue(shown(activity).sameAs(activity.adjustedBitmap));
    }
}

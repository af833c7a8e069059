/*
 * Refreshes the color palette on a click. Unless the editor is busy, it draws nine random opaque
 * colors, paints them onto the swatch buttons and stores them in the activity's swatchColors. When
 * the color panel is not already open (mode other than 1), it also closes the other panels, marks
 * mode 1, resets the color icon, shows the color row scrolled to its start with the bar animation,
 * and starts a render. All of this state lives on the shared EditActivity, and the listener holds
 * only references to it.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;

import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

import kotlin.jvm.internal.Intrinsics;

public final class ColorSwatchClickListener implements View.OnClickListener {

    public final EditActivity activity;
    /**
     * Buttons that receive the new colors. Indices 0 to 8 are used, so the array must hold at
     * least nine.
     */
    public final Button[] swatchButtons;

    public ColorSwatchClickListener(EditActivity activity, Button[] swatchButtons) {
        this.activity = activity;
        this.swatchButtons = swatchButtons;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(swatchButtons, "$bs_color");
        if (!activity.isBusy()) {
            // Give every swatch a new random color
            for (int i = 0; i < 9; ++i) {
                // randomizeColor refreshes randomRed, randomGreen and randomBlue, and the next
                // line reads them, so each pass of the loop gets its own color.
                activity.randomizeColor();
                int color = Color.argb(255, activity.randomRed, activity.randomGreen, activity.randomBlue);
                activity.styleButtonBorder(swatchButtons[i], color, 0);
                // swatchColors must also have at least nine slots. SwatchPickClickListener later
                // reads a swatch's color back from this array by index.
                activity.swatchColors[i] = color;
            }

            // When mode is already 1, the panel is left as it is and no render starts here, so
            // only the swatches change.
            if (activity.mode != 1) {
                activity.hideAllPanels();
                activity.mode = 1;

                ImageButton imageButton = activity.colorIcon;
                if (imageButton != null) {
                    imageButton.setImageResource(R.drawable.ic_rand);

                    ImageButton imageButton2 = activity.colorIcon;
                    if (imageButton2 != null) {
                        EditActivity.applyRoundedColor(imageButton2, activity.transparentColor);

                        HorizontalScrollView hsv = activity.colorScroll;
                        if (hsv != null) {
                            hsv.setVisibility(View.VISIBLE);

                            HorizontalScrollView hsv2 = activity.colorScroll;
                            if (hsv2 != null) {
                                hsv2.smoothScrollTo(0, 0);

                                HorizontalScrollView horizontalScrollView = activity.colorScroll;
                                if (horizontalScrollView != null) {
                                    activity.animateBar(horizontalScrollView);
                                    activity.new RenderTask().execute();
                                } else {
                                    // A view that is still null ends the click with
                                    // UninitializedPropertyAccessException naming its property,
                                    // and the throw after it is never reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("hsv_color");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hsv_color");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("hsv_color");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("ib_color");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("ib_color");
                    throw null;
                }
            }
        }
    }
}

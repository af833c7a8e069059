/*
 * Handles clicks for several editor menu buttons, with the mode fixed at construction choosing the
 * action: a random two-color gradient, a saturation slider, three filter packs, the eraser, an
 * external profile link, or, for any other mode, a fixed magenta-to-cyan gradient. Most actions
 * first check isBusy. They then change fields on the shared EditActivity, such as styleMode,
 * gradientMode, colorStart, colorEnd, mode and filterName, before starting a new RenderTask to
 * draw the result. The filter and eraser actions rearrange the visible panels in a set order, and
 * any lookup of a view that is still null ends the click with
 * UninitializedPropertyAccessException.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

/**
 * One instance is made per button. Both fields are final, so a given button performs the same
 * action on every click.
 */
public final class EditMenuClickListener implements View.OnClickListener {

    /**
     * Chooses the case in onClick. Values 0 to 6 have their own action, and any other value falls
     * to the default gradient.
     */
    public final int mode;
    /**
     * The editor whose fields every action reads and changes. Each case's checkNotNullParameter
     * throws if it is null.
     */
    public final EditActivity activity;

    public EditMenuClickListener(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        // Each case copies activity into a local and returns at its end, so no case runs into the
        // next.
        switch (mode) {

            case 0: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // While isBusy reports true, this click does nothing at all and the gradient state
                // is left untouched.
                if (!editActivity.isBusy()) {

                    // Step through the variants of this gradient, or switch to it and start over
                    int i;
                    // Same stepping rule as the other gradients, keyed on styleMode 7.
                    // gradientMode runs 0 to 7, and a switch or the click after 7 restarts at 0.
                    if (editActivity.styleMode == 7 && (i = editActivity.gradientMode) != 7) {
                        // Stepping keeps the current styleMode, so only gradientMode changes.
                        // Example: styleMode 7 with gradientMode 3 becomes 4.
                        editActivity.gradientMode = i + 1;
                    } else {
                        // Switching to this gradient clears hasStickers, as every gradient or
                        // swatch switch in these listeners does.
                        editActivity.hasStickers = false;
                        editActivity.styleMode = 7;
                        editActivity.gradientMode = 0;
                    }

                    // Unlike the default gradient, both colors are redrawn on every click, whether
                    // stepping or switching. randomizeColor overwrites the shared randomRed,
                    // randomGreen and randomBlue, so colorStart must be built before the second
                    // call or both ends would get the same values.
                    editActivity.randomizeColor();
                    editActivity.colorStart = Color.argb(255, editActivity.randomRed, editActivity.randomGreen, editActivity.randomBlue);

                    editActivity.randomizeColor();
                    editActivity.colorEnd = Color.argb(255, editActivity.randomRed, editActivity.randomGreen, editActivity.randomBlue);

                    // The render starts only after styleMode, gradientMode and both colors are
                    // set.
                    editActivity.new RenderTask().execute();
                }
                return;
            }

            case 1: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // effectIcon is read before the slider opens, and a null here ends the click
                    // with the exception below.
                    ImageButton imageButton = editActivity.effectIcon;
                    if (imageButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ib_effect");
                        throw null;
                    }
                    // Passes 100, the current saturation, the key "sat" and the effect icon. The
                    // alpha tool in EditToolClickListener makes the same call with 255.
                    EditActivity.setupSlider(editActivity, 100, editActivity.saturation, "sat", imageButton);
                }
                return;
            }

            case 2: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {

                    // The F pack opens in a fixed order. Other rows are hidden, and the filter row
                    // stays hidden while the first filter button is selected and the pack row
                    // shown. The labels then get the prefix "F" and the filter icon is reset. Only
                    // then is the filter row shown, scrolled to its start and animated.
                    editActivity.hideScrollViews();

                    HorizontalScrollView hsv = editActivity.filterScroll;
                    if (hsv != null) {
                        hsv.setVisibility(View.GONE);

                        Button button = editActivity.filterButton1;
                        if (button != null) {
                            editActivity.selectFilterButton(button);

                            HorizontalScrollView hsv2 = editActivity.packScroll;
                            if (hsv2 != null) {
                                hsv2.setVisibility(View.VISIBLE);

                                // The letter passed here and the filterName set below share a
                                // prefix, so "F" here pairs with "F1".
                                editActivity.setFilterLabels("F");

                                ImageButton imageButton = editActivity.filterIcon;
                                if (imageButton != null) {
                                    imageButton.setImageResource(R.drawable.ic_rand);

                                    ImageButton imageButton2 = editActivity.filterIcon;
                                    if (imageButton2 != null) {
                                        EditActivity.applyRoundedColor(imageButton2, editActivity.transparentColor);

                                        HorizontalScrollView hsv3 = editActivity.filterScroll;
                                        if (hsv3 != null) {
                                            hsv3.setVisibility(View.VISIBLE);

                                            HorizontalScrollView hsv4 = editActivity.filterScroll;
                                            if (hsv4 != null) {
                                                // smoothScrollTo(0, 0) returns the row to its left
                                                // end, so a scroll position left over from an
                                                // earlier pack does not carry over.
                                                hsv4.smoothScrollTo(0, 0);

                                                HorizontalScrollView hsv5 = editActivity.filterScroll;
                                                if (hsv5 != null) {
                                                    editActivity.animateBar(hsv5);
                                                    // filterName is set before the task is created and
                                                    // started, so the render begun here comes after the
                                                    // name change.
                                                    editActivity.filterName = "F1";

                                                    editActivity.new RenderTask().execute();
                                                } else {
                                                    // A view that is still null ends the click with
                                                    // UninitializedPropertyAccessException naming its
                                                    // property, and the throw after it is never reached.
                                                    // Steps already taken, such as hidden rows, stay as
                                                    // they are, and the render does not start.
                                                    Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hsv_pack");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b_filter1");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                        throw null;
                    }
                }
                return;
            }

            case 3: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // Same sequence as the F pack, with the prefix "B", so the first filter
                    // rendered is "B1".
                    editActivity.hideScrollViews();

                    HorizontalScrollView hsv = editActivity.filterScroll;
                    if (hsv != null) {
                        hsv.setVisibility(View.GONE);

                        Button button = editActivity.filterButton1;
                        if (button != null) {
                            editActivity.selectFilterButton(button);

                            HorizontalScrollView hsv2 = editActivity.packScroll;
                            if (hsv2 != null) {
                                hsv2.setVisibility(View.VISIBLE);

                                editActivity.setFilterLabels("B");

                                ImageButton imageButton = editActivity.filterIcon;
                                if (imageButton != null) {
                                    imageButton.setImageResource(R.drawable.ic_rand);

                                    ImageButton imageButton2 = editActivity.filterIcon;
                                    if (imageButton2 != null) {
                                        EditActivity.applyRoundedColor(imageButton2, editActivity.transparentColor);

                                        HorizontalScrollView hsv3 = editActivity.filterScroll;
                                        if (hsv3 != null) {
                                            hsv3.setVisibility(View.VISIBLE);

                                            HorizontalScrollView hsv4 = editActivity.filterScroll;
                                            if (hsv4 != null) {
                                                hsv4.smoothScrollTo(0, 0);

                                                HorizontalScrollView hsv5 = editActivity.filterScroll;
                                                if (hsv5 != null) {
                                                    editActivity.animateBar(hsv5);
                                                    editActivity.filterName = "B1";

                                                    editActivity.new RenderTask().execute();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hsv_pack");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b_filter1");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                        throw null;
                    }
                }
                return;
            }

            case 4: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // Same sequence again, with the prefix "X" and "X1" as the first filter.
                    editActivity.hideScrollViews();

                    HorizontalScrollView hsv = editActivity.filterScroll;
                    if (hsv != null) {
                        hsv.setVisibility(View.GONE);

                        Button button = editActivity.filterButton1;
                        if (button != null) {
                            editActivity.selectFilterButton(button);

                            HorizontalScrollView hsv2 = editActivity.packScroll;
                            if (hsv2 != null) {
                                hsv2.setVisibility(View.VISIBLE);

                                editActivity.setFilterLabels("X");

                                ImageButton imageButton = editActivity.filterIcon;
                                if (imageButton != null) {
                                    imageButton.setImageResource(R.drawable.ic_rand);

                                    ImageButton imageButton2 = editActivity.filterIcon;
                                    if (imageButton2 != null) {
                                        EditActivity.applyRoundedColor(imageButton2, editActivity.transparentColor);

                                        HorizontalScrollView hsv3 = editActivity.filterScroll;
                                        if (hsv3 != null) {
                                            hsv3.setVisibility(View.VISIBLE);

                                            HorizontalScrollView hsv4 = editActivity.filterScroll;
                                            if (hsv4 != null) {
                                                hsv4.smoothScrollTo(0, 0);

                                                HorizontalScrollView hsv5 = editActivity.filterScroll;
                                                if (hsv5 != null) {
                                                    editActivity.animateBar(hsv5);
                                                    editActivity.filterName = "X1";

                                                    editActivity.new RenderTask().execute();
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("ib_filter");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("hsv_pack");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("b_filter1");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("hsv_filter");
                        throw null;
                    }
                }
                return;
            }

            case 5: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // mode 4 means the eraser is already open, so this click asks before leaving
                    // it instead of opening it again. Yes runs EditResetListener, No has no
                    // listener and only closes the dialog, and setCancelable(false) keeps the back
                    // key and outside touches from dismissing it.
                    if (editActivity.mode == 4) {
                        new AlertDialog.Builder(editActivity)
                                .setMessage(editActivity.getString(R.string.cancel_eraser))
                                .setCancelable(false)
                                .setPositiveButton(editActivity.getString(R.string.yes), new EditResetListener(editActivity))
                                .setNegativeButton(editActivity.getString(R.string.no), null)
                                .show();
                    } else {
                        // Opening the eraser closes the other panels first, then marks mode 4, so
                        // the next click on this button shows the dialog above.
                        editActivity.hideAllPanels();

                        ImageButton imageButton = editActivity.eraserIcon;
                        if (imageButton != null) {
                            EditActivity.applyRoundedColor(imageButton, editActivity.transparentColor);

                            editActivity.mode = 4;

                            ImageView imageView = editActivity.eraserIcon;
                            if (imageView != null) {
                                // The icon shows a close image while the eraser is open, matching
                                // the dialog path above.
                                imageView.setImageResource(R.drawable.ic_close);

                                ConstraintSet constraintSet = new ConstraintSet();

                                EditActivity.PaintView er_v = editActivity.paintView;
                                if (er_v != null) {
                                    // A freshly generated id lets the view be keyed in the
                                    // constraint map below, which is looked up by view id.
                                    er_v.setId(View.generateViewId());

                                    ConstraintLayout constraintLayout = editActivity.drawContainer;
                                    if (constraintLayout != null) {
                                        // Index 0 puts paintView first among the container's
                                        // children, so it is drawn beneath the others. paintView
                                        // must not already have a parent here, since addView
                                        // throws IllegalStateException for a child that has one.
                                        constraintLayout.addView(er_v, 0);

                                        ConstraintLayout cl_draw = editActivity.drawContainer;
                                        if (cl_draw != null) {
                                            constraintSet.b(cl_draw);

                                            View paintView = editActivity.paintView;
                                            if (paintView != null) {
                                                int paintViewId = paintView.getId();

                                                View container = editActivity.drawContainer;
                                                if (container != null) {
                                                    int containerId = container.getId();
                                                    // Entries in this map are keyed by view id. One is
                                                    // created for paintView when absent, so the get
                                                    // below finds an entry.
                                                    HashMap<Integer, ConstraintSet.Constraint> hashMap = constraintSet.c;

                                                    // Attach the eraser view to the drawing container
                                                    if (!hashMap.containsKey(paintViewId)) {
                                                        hashMap.put(paintViewId, new ConstraintSet.Constraint());
                                                    }
                                                    ConstraintSet.Constraint constraint = hashMap.get(paintViewId);

                                                    if (constraint != null) {
                                                        ConstraintSet.Layout layout = constraint.d;

                                                        layout.l = containerId;
                                                        layout.m = -1;

                                                        layout.p = -1;
                                                        layout.q = -1;

                                                        layout.r = -1;

                                                        layout.H = 0;
                                                    }

                                                    ConstraintLayout cl_draw2 = editActivity.drawContainer;
                                                    if (cl_draw2 != null) {
                                                        constraintSet.a(cl_draw2);

                                                        // After the set is applied to the container, its
                                                        // stored constraint set is cleared, and
                                                        // requestLayout asks for a new layout pass so
                                                        // paintView gets measured and placed.
                                                        cl_draw2.setConstraintSet(null);
                                                        cl_draw2.requestLayout();
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("cl_draw");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("cl_draw");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("er_v");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("cl_draw");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("cl_draw");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("er_v");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ib_eraser");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("ib_eraser");
                            throw null;
                        }
                    }
                }
                return;
            }

            case 6: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // Runs even while busy. The intent is first restricted to the Instagram app's
                // package. If no activity can take it, the catch opens the same profile as a plain
                // web link with no package, which a browser can handle.
                Uri uri = Uri.parse("https://instagram.com/_u/samplestudio");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.instagram.android");
                try {
                    editActivity.startActivity(intent);
                } catch (ActivityNotFoundException ignored) {
                    editActivity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/samplestudio")));
                }

                return;
            }

            // Modes other than 0 to 6 land here. This is a fixed gradient keyed on styleMode 1,
            // stepping gradientMode from 0 to 7 like the others.
            default: {
                EditActivity editActivity = activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    int i;
                    // Example: styleMode 1 with gradientMode 6 steps to 7. The next click finds 7,
                    // switches again, resets the colors to magenta and cyan, and sets gradientMode
                    // back to 0.
                    if (editActivity.styleMode == 1 && (i = editActivity.gradientMode) != 7) {
                        editActivity.gradientMode = i + 1;
                    } else {
                        editActivity.hasStickers = false;
                        editActivity.styleMode = 1;
                        editActivity.gradientMode = 0;
                        // Set only on a switch.
                        editActivity.colorStart = Color.MAGENTA;
                        editActivity.colorEnd = Color.CYAN;
                    }
                    // A render follows both a step and a switch.
                    editActivity.new RenderTask().execute();
                }
            }
        }
    }
}

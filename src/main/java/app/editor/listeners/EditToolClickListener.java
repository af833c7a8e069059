/*
 * Handles clicks for another set of buttons, with the mode fixed at construction choosing the
 * action. The actions are a yellow-to-red stepped gradient, an alpha slider, three more filter
 * packs, the unlock dialog, and, for any other mode, opening images on the launch screen. Modes 0
 * to 5 treat the stored activity as an EditActivity and the default treats it as a LaunchActivity.
 * Each instance must therefore pair its mode with the matching activity, or the cast throws
 * ClassCastException. The edit actions check isBusy, change fields on the shared EditActivity, and
 * then start a RenderTask.
 */
package app.editor.listeners;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.LaunchActivity;
import com.alvato.choicegreen.editor.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only the two final fields are stored, so every click reads the live state of the activity.
 */
public final class EditToolClickListener implements View.OnClickListener {

    /**
     * Fixed per instance. Values 0 to 5 need an EditActivity, and any other value needs a
     * LaunchActivity.
     */
    public final int mode;
    /**
     * Held as a plain Activity and cast in each case to the type that case needs.
     */
    public final Activity activity;

    public EditToolClickListener(Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (mode) {

            case 0: {
                // The cast comes before the null check. A LaunchActivity paired with mode 0 fails
                // here with ClassCastException, while a null passes the cast and fails the check.
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // While isBusy reports true, the click leaves gradientMode and both colors
                // unchanged.
                if (!editActivity.isBusy()) {

                    // Step through the variants of this gradient, or switch to it and start over
                    int i;
                    // styleMode 6 marks this gradient as the current effect. While it is current,
                    // each click advances gradientMode by one, up to 7. The click after 7, or any
                    // click while another effect is current, restarts at 0. Example: switching in
                    // gives mode 0, seven more clicks reach 7, and the ninth click starts over at
                    // 0.
                    if (editActivity.styleMode == 6 && (i = editActivity.gradientMode) != 7) {
                        editActivity.gradientMode = i + 1;
                    } else {
                        // A switch writes styleMode 6, gradientMode 0 and the two colors together,
                        // so the render after a switch starts from the first variant. Yellow and
                        // red are written only here, so steps reuse whatever colorStart and
                        // colorEnd hold at that moment.
                        editActivity.hasStickers = false;
                        editActivity.styleMode = 6;
                        editActivity.gradientMode = 0;
                        editActivity.colorStart = Color.YELLOW;
                        editActivity.colorEnd = Color.RED;
                    }

                    // A render follows both a step and a switch.
                    editActivity.new RenderTask().execute();
                }
                return;
            }

            case 1: {
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    ImageButton imageButton = editActivity.effectIcon;
                    // A missing effect icon ends the click with an exception instead of opening a
                    // slider without it.
                    if (imageButton == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("ib_effect");
                        throw null;
                    }
                    // Passes 255, the current alpha, the key "alpha" and the effect icon, where
                    // the saturation slider passes 100.
                    EditActivity.setupSlider(editActivity, 255, editActivity.alpha, "alpha", imageButton);
                }
                return;
            }

            case 2: {
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {

                    // The C pack opens in the same order as the other filter packs. Other rows are
                    // hidden, the first filter button is selected and the pack row shown, the
                    // labels are set and the icon is reset. The filter row is then shown, scrolled
                    // and animated before "C1" is rendered.
                    editActivity.hideScrollViews();

                    HorizontalScrollView hsv = editActivity.filterScroll;
                    if (hsv != null) {
                        // The filter row stays hidden until the pack row, labels and icon are set.
                        hsv.setVisibility(View.GONE);

                        Button button = editActivity.filterButton1;
                        if (button != null) {
                            editActivity.selectFilterButton(button);

                            HorizontalScrollView hsv2 = editActivity.packScroll;
                            if (hsv2 != null) {
                                hsv2.setVisibility(View.VISIBLE);

                                // The same letter starts filterName below, so "C" here pairs with
                                // "C1".
                                editActivity.setFilterLabels("C");

                                ImageButton imageButton = editActivity.filterIcon;
                                if (imageButton != null) {
                                    // The filter icon gets the random image and the transparent
                                    // rounded color, the same reset every pack uses.
                                    imageButton.setImageResource(R.drawable.ic_rand);

                                    ImageButton imageButton2 = editActivity.filterIcon;
                                    if (imageButton2 != null) {
                                        EditActivity.applyRoundedColor(imageButton2, editActivity.transparentColor);

                                        HorizontalScrollView hsv3 = editActivity.filterScroll;
                                        if (hsv3 != null) {
                                            hsv3.setVisibility(View.VISIBLE);

                                            HorizontalScrollView hsv4 = editActivity.filterScroll;
                                            if (hsv4 != null) {
                                                // Scrolling back to 0, 0 drops any position left
                                                // over from an earlier pack, so each pack opens at
                                                // the left end of the row.
                                                hsv4.smoothScrollTo(0, 0);

                                                HorizontalScrollView hsv5 = editActivity.filterScroll;
                                                if (hsv5 != null) {
                                                    editActivity.animateBar(hsv5);
                                                    // filterName is set after the panel is ready and
                                                    // just before the task is made, so the render begun
                                                    // here comes after the name change.
                                                    editActivity.filterName = "C1";

                                                    editActivity.new RenderTask().execute();
                                                } else {
                                                    // A view that is still null ends the click with
                                                    // UninitializedPropertyAccessException naming its
                                                    // property, and the throw after it is never reached.
                                                    // Steps already taken stay as they are, and no
                                                    // render starts.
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
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // Same sequence as the C pack, with the prefix "Y" and "Y1" as the first
                    // filter.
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

                                editActivity.setFilterLabels("Y");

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
                                                    editActivity.filterName = "Y1";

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
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                if (!editActivity.isBusy()) {
                    // Same sequence again, with the prefix "J" and "J1" as the first filter.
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

                                editActivity.setFilterLabels("J");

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
                                                    editActivity.filterName = "J1";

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
                EditActivity editActivity = (EditActivity) activity;
                Intrinsics.checkNotNullParameter(editActivity, "this$0");
                // The unlock dialog opens only when the editor is not busy and purchaseListener is
                // set. If either condition fails, a short loading toast appears instead, so the
                // click always gives the user something to see.
                if (editActivity.isBusy() || editActivity.purchaseListener == null) {
                    Toast.makeText(editActivity.getApplicationContext(), editActivity.getString(R.string.loading),
                            Toast.LENGTH_SHORT).show();
                } else {
                    editActivity.showUnlockDialog();
                }
                return;
            }


            default: {
                // The default case has no busy check and needs a LaunchActivity. An EditActivity
                // paired with an unlisted mode fails this cast. Example: mode 6 on the launch
                // screen calls openImages.
                LaunchActivity launchActivity = (LaunchActivity) activity;
                Intrinsics.checkNotNullParameter(launchActivity, "this$0");
                launchActivity.openImages();
            }
        }

    }
}

/*
 * Click handler shared by several toolbar buttons, where the mode given at construction picks the
 * action. Every branch returns while activity.isBusy() is true and otherwise changes fields on the
 * shared EditActivity. Modes 0 and the default cycle gradients for styles 4 and 2, mode 1 enters
 * random mode, mode 2 opens the blur slider, modes 3 to 5 open the G, O and M filter packs, and
 * mode 6 offers the layers dialog. Modes 0, 1, 3, 4, 5 and the default start a new RenderTask
 * after their fields are set.
 */
package app.editor.listeners;

import android.app.AlertDialog;
import android.graphics.Color;
import android.renderscript.RenderScript;
import android.view.View;
import android.widget.Toast;

import com.alvato.choicegreen.editor.EditActivity;
import com.alvato.choicegreen.editor.R;

public final class ToolbarClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0 cyan-to-blue gradient, 1 random mode, 2 blur slider, 3 "G", 4 "O" and 5
     * "M" packs, 6 layers dialog; any other value gives the cyan-to-yellow gradient.
     */
    public final int mode;
    public final EditActivity activity;

    public ToolbarClickListener(EditActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void  onClick(View unused) {
        switch (mode) {
            case 0: {
                if (activity.isBusy()) {
                    return;
                }

                // Taps on style 4 step gradientMode up to 7, and the tap after 7 resets it to 0;
                // switching from another style always resets and reassigns both colours.
                if (activity.styleMode == 4 && activity.gradientMode != 7) {
                    activity.gradientMode++;
                } else {
                    activity.hasStickers = false;
                    activity.styleMode = 4;
                    activity.gradientMode = 0;
                    activity.colorStart = Color.CYAN;
                    activity.colorEnd = Color.BLUE;
                }
                activity.new RenderTask().execute();
                return;
            }
            case 1: {
                if (activity.isBusy()) {
                    return;
                }

                // The presets are applied only on entering mode 2. Later taps re-render with the
                // current values, and EditorActionListener mode 2 later clears randomMode again.
                if (activity.mode != 2) {
                    activity.randomMode = true;
                    activity.hideAllPanels();
                    activity.mode = 2;
                    activity.blurRadius = 25;
                    activity.circleRadius = 500;
                    activity.circleCount = 10;
                    activity.magicIcon.setImageResource(R.drawable.ic_rand);
                    activity.applyRoundedColor(activity.magicIcon, activity.transparentColor);
                }
                activity.new RenderTask().execute();
                return;
            }
            case 2: {
                // randomMode is checked before busy, so the blur slider stays closed for the whole
                // time random mode is on.
                if (activity.randomMode || activity.isBusy()) {
                    return;
                }
                // The RenderScript context is created on first use and then kept on the activity
                // for later clicks.
                if (activity.renderScript == null) {
                    activity.renderScript = RenderScript.create(activity);
                }
                // Passes 25 and the current blurRadius, so the slider opens at the radius last
                // set, such as 25 after random mode or 0 after EditorActionListener resets it.
                EditActivity.setupSlider(activity, 25, activity.blurRadius, "blur", activity.effectIcon);
                return;
            }
            case 3: {
                if (activity.isBusy()) {
                    return;
                }
                // Same sequence as the other pack branches; only the label letter and starting
                // filter name differ ("G"/"G1", "O"/"O1", "M"/"M1").
                activity.hideScrollViews();
                activity.filterScroll.setVisibility(View.GONE);
                activity.selectFilterButton(activity.filterButton1);
                activity.packScroll.setVisibility(View.VISIBLE);
                activity.setFilterLabels("G");
                activity.filterIcon.setImageResource(R.drawable.ic_rand);
                activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                activity.filterScroll.setVisibility(View.VISIBLE);
                activity.filterScroll.smoothScrollTo(0, 0);
                activity.animateBar(activity.filterScroll);
                // Starts the pack at its first filter, matching filterButton1 selected above.
                activity.filterName = "G1";
                activity.new RenderTask().execute();
                return;
            }
            case 4: {
                if (activity.isBusy()) {
                    return;
                }
                activity.hideScrollViews();
                activity.filterScroll.setVisibility(View.GONE);
                activity.selectFilterButton(activity.filterButton1);
                activity.packScroll.setVisibility(View.VISIBLE);
                activity.setFilterLabels("O");
                activity.filterIcon.setImageResource(R.drawable.ic_rand);
                activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                activity.filterScroll.setVisibility(View.VISIBLE);
                activity.filterScroll.smoothScrollTo(0, 0);
                activity.animateBar(activity.filterScroll);
                activity.filterName = "O1";
                activity.new RenderTask().execute();
                return;
            }
            case 5: {
                if (activity.isBusy()) {
                    return;
                }
                activity.hideScrollViews();
                activity.filterScroll.setVisibility(View.GONE);
                activity.selectFilterButton(activity.filterButton1);
                activity.packScroll.setVisibility(View.VISIBLE);
                activity.setFilterLabels("M");
                activity.filterIcon.setImageResource(R.drawable.ic_rand);
                activity.applyRoundedColor(activity.filterIcon, activity.transparentColor);

                activity.filterScroll.setVisibility(View.VISIBLE);
                activity.filterScroll.smoothScrollTo(0, 0);
                activity.animateBar(activity.filterScroll);
                activity.filterName = "M1";
                activity.new RenderTask().execute();
                return;
            }
            case 6: {
                if (activity.isBusy()) {
                    return;
                }

                // The lock message takes priority over the empty-result message. The layers dialog
                // opens only when a result exists and the unlock button is not showing.
                if (activity.unlockVisible) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.lockbypro), Toast.LENGTH_SHORT).show();
                } else if (activity.resultBitmap == null) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.empty_layer), Toast.LENGTH_SHORT).show();
                } else {
                    // setCancelable(false) keeps the dialog open until a button is chosen:
                    // positive runs ActionClickListener with mode 0, negative runs
                    // MenuActionListener with mode 0, and neutral only dismisses.
                    new AlertDialog.Builder(activity)
                            .setMessage(activity.getString(R.string.layers))
                            .setCancelable(false)
                            .setPositiveButton(activity.getString(R.string.new_layer), new ActionClickListener(activity, 0))
                            .setNegativeButton(activity.getString(R.string.clear_layers), new MenuActionListener(activity, 0))
                            .setNeutralButton(activity.getString(R.string.cancel), null).show();
                }
                return;
            }
            default: {
                if (activity.isBusy()) {
                    return;
                }

                // Same cycling rule as mode 0, but for style 2 with cyan-to-yellow colours.
                if (activity.styleMode == 2 && activity.gradientMode != 7) {
                    activity.gradientMode++;
                } else {
                    activity.hasStickers = false;
                    activity.styleMode = 2;
                    activity.gradientMode = 0;
                    activity.colorStart = Color.CYAN;
                    activity.colorEnd = Color.YELLOW;
                }
                activity.new RenderTask().execute();
                return;
            }
        }
    }
}

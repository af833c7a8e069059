/*
 * Resets the effect named by tag to its neutral value (alpha 255, fill overlay 0, blur radius 0 or
 * saturation 100), then runs a fresh ApplyEditTask and reopens the effect panel. Clicks are
 * ignored while isBusy() is true. Any other tag, count included, changes no value but still reruns
 * the task, and count alone skips the panel.
 */
package app.editor.listeners;

import android.view.View;

import com.alvato.choicegreen.editor.EditActivity;

public final class EffectResetListener implements View.OnClickListener {
    public final EditActivity activity;
    public final String tag;

    public EffectResetListener(EditActivity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isBusy()) {
            return;
        }

        switch (tag) {
            case "alpha": activity.alpha = 255;
                break;
            case "fill": activity.overlayAlpha = 0;
                break;
            case "blur": activity.blurRadius = 0;
                break;
            case "sat": activity.saturation = 100;
                break;
        }

        activity.new ApplyEditTask().execute();
        if (!"count".equals(tag)) {
            activity.showEffectPanel();
        }
    }
}

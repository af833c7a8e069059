package app.editor.listeners;

import android.view.View;

import com.alvato.choicegreen.editor.EditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SwatchPickClickListener implements View.OnClickListener {

    public final EditActivity activity;
    public final int swatchIndex;

    public SwatchPickClickListener(EditActivity activity, int swatchIndex) {
        this.activity = activity;
        this.swatchIndex = swatchIndex;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // This runs even while busy. styleMode 0 and a null colorEnd leave colorStart, the stored
        // swatch color, as the only color. swatchIndex must be a valid index into swatchColors.
        activity.hasStickers = false;
        activity.styleMode = 0;
        activity.colorEnd = null;

        int color = activity.swatchColors[swatchIndex];
        activity.colorStart = color;
        activity.new RenderTask().execute();

        activity.hideUnlockButton();
    }
}

/*
 * Makes the label text of filterButtons[index] the activity's filterName, runs an ApplyEditTask
 * and marks that button selected; index must lie inside filterButtons or the array access throws.
 */
package app.editor.listeners;

import android.view.View;

import com.alvato.choicegreen.editor.EditActivity;

public final class FilterButtonListener implements View.OnClickListener {
    public final EditActivity activity;
    public final int index;

    public FilterButtonListener(EditActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        activity.filterName = activity.filterButtons[index].getText().toString();
        activity.new ApplyEditTask().execute();

        activity.selectFilterButton(activity.filterButtons[index]);
    }
}

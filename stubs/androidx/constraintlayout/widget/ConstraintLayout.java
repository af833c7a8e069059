/*
 * Stand-in for AndroidX ConstraintLayout, which no registry here serves. It lays its children out
 * as a FrameLayout does (each child in its own box, by its layout_gravity) and keeps the set that
 * setConstraintSet hands it.
 */
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    ConstraintSet constraintSet;

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConstraintSet(ConstraintSet set) {
        constraintSet = set;
    }
}

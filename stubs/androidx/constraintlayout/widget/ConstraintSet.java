/*
 * Stand-in for AndroidX ConstraintLayout's ConstraintSet, which no registry here serves. It holds
 * one Constraint per child id; applying it gives every child whose Layout.l names the layout
 * itself the layout's whole box (match parent, H as margin). The other anchors are kept as set.
 */
package androidx.constraintlayout.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;

public class ConstraintSet {

    public HashMap<Integer, Constraint> c = new HashMap<>();

    /** Takes one constraint for each child of the layout that has an id. */
    public void b(ConstraintLayout layout) {
        c.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            int id = layout.getChildAt(i).getId();
            if (id != View.NO_ID) {
                c.put(id, new Constraint());
            }
        }
    }

    /** Lays the children pinned to the layout over its whole box. */
    public void a(ConstraintLayout layout) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            Constraint constraint = c.get(child.getId());
            if (constraint != null && constraint.d.l == layout.getId()) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(constraint.d.H, constraint.d.H, constraint.d.H, constraint.d.H);
                child.setLayoutParams(params);
            }
        }
    }

    public static class Constraint {
        public final Layout d = new Layout();
    }

    /** Anchors as view ids (-1 none): l the view whose box the child takes; H its margin. */
    public static class Layout {
        public int l = -1;
        public int m = -1;
        public int p = -1;
        public int q = -1;
        public int r = -1;
        public int H;
    }
}

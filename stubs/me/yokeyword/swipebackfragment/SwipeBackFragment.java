/*
 * Stand-in for me.yokeyword.swipebackfragment.SwipeBackFragment (swipe-back library, not served):
 * a support Fragment whose view, wrapped by attachToSwipeBack, can be dragged away from the edge
 * to close the fragment as back does.
 */
package me.yokeyword.swipebackfragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class SwipeBackFragment extends Fragment {
    private SwipeBackLayout swipeBackLayout;

    // Returns the wrapper, which onCreateView must return in place of the view.
    public View attachToSwipeBack(View view) {
        swipeBackLayout = new SwipeBackLayout(getContext());
        swipeBackLayout.attach(this, view);
        return swipeBackLayout;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }
}

/*
 * Stand-in for me.yokeyword.swipebackfragment.SwipeBackLayout (swipe-back library, not served):
 * holds a fragment's view; a drag from the tracked edge (EDGE_LEFT = 1, the default) moves it,
 * and letting go past a third of the width (or flinging) slides it out and presses back. The drag
 * itself is support-v4's ViewDragHelper.
 */
package me.yokeyword.swipebackfragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    private final ViewDragHelper dragHelper;
    private Fragment fragment;
    private View content;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return false;
            }

            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                dragHelper.captureChildView(content, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // This stub only clamps between 0 and the width, so only a drag from the left edge
                // can move the view, even after setEdgeOrientation picks another edge; the
                // library's layout also lets a right-edge drag move the view to the left.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View child, float xvel, float yvel) {
                boolean close = child.getLeft() > getWidth() / 3 || xvel > dragHelper.getMinVelocity() * 4;
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && getWidth() > 0 && content.getLeft() >= getWidth()) {
                    fragment.getActivity().onBackPressed();
                    content.offsetLeftAndRight(-content.getLeft());
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(EDGE_LEFT);
    }

    void attach(Fragment fragment, View view) {
        this.fragment = fragment;
        content = view;
        addView(view);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEdgeOrientation(int orientation) {
        dragHelper.setEdgeTrackingEnabled(orientation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}

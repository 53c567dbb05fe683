/*
 * Stand-in for me.everything.android.ui.overscroll.OverScrollDecoratorHelper (over-scroll bounce
 * library, not served): a drag past the top or bottom end moves the view with the finger (half
 * the distance) and it springs back when released.
 */
package me.everything.android.ui.overscroll;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.ScrollView;

public class OverScrollDecoratorHelper {
    public static void setUpOverScroll(ScrollView scrollView) {
        attach(scrollView);
    }

    public static void setUpOverScroll(ListView listView) {
        attach(listView);
    }

    private static void attach(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastY, side;
            private boolean tracking, overScrolling;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first event of a gesture this listener sees only sets the start point.
                float y = event.getRawY(), dy = tracking ? y - lastY : 0;
                lastY = y;
                tracking = true;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_MOVE:
                        if (!overScrolling && (dy > 0 && !v.canScrollVertically(-1) || dy < 0 && !v.canScrollVertically(1))) {
                            overScrolling = true;
                            side = Math.signum(dy);
                            // The view's own drag stops here; the finger now moves the view itself.
                            MotionEvent cancel = MotionEvent.obtain(event);
                            cancel.setAction(MotionEvent.ACTION_CANCEL);
                            v.onTouchEvent(cancel);
                            cancel.recycle();
                        }
                        if (!overScrolling) return false;
                        float to = v.getTranslationY() + dy / 2;
                        v.setTranslationY(to * side < 0 ? 0 : to);
                        return true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        tracking = false;
                        if (!overScrolling) return false;
                        overScrolling = false;
                        v.animate().translationY(0).setDuration(250).setInterpolator(new DecelerateInterpolator()).start();
                        return true;
                    default:
                        return false;
                }
            }
        });
    }
}

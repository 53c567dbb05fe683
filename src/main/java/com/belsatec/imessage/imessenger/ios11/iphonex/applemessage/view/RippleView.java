package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Container of a settings row. A tap reaches the row as usual, so the row's own click runs first;
 * the ripple is drawn over the row and, once it ends, OnRippleCompleteListener.onComplete is
 * called.
 */
public class RippleView extends RelativeLayout {

    private static final int DURATION = 250;

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private OnRippleCompleteListener onRippleCompleteListener;
    private GestureDetector gestureDetector;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animationRunning;
    private long startTime;
    private float rippleX;
    private float rippleY;

    private Runnable completeRunnable = new Runnable() {
        @Override
        public void run() {
            animationRunning = false;
            invalidate();
            if (onRippleCompleteListener != null) {
                onRippleCompleteListener.onComplete(RippleView.this);
            }
        }
    };

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.argb(40, 0, 0, 0));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onRippleCompleteListener = listener;
    }

    /**
     * Only watches for a tap; the touch itself goes on to the row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            startRipple(event.getX(), event.getY());
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * The completion is posted after the ripple's duration, so it runs after the row's click,
     * which the row posts itself when the finger lifts.
     */
    private void startRipple(float x, float y) {
        rippleX = x;
        rippleY = y;
        startTime = SystemClock.uptimeMillis();
        animationRunning = true;
        invalidate();
        postDelayed(completeRunnable, DURATION);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (animationRunning) {
            float progress = Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) DURATION);
            float radius = (float) Math.hypot(getWidth(), getHeight()) * progress;
            canvas.drawCircle(rippleX, rippleY, radius, paint);
            postInvalidateOnAnimation();
        }
    }
}

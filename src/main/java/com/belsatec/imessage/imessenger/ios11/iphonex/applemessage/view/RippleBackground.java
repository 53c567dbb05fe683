/*
 * Animates by redrawing itself rather than with an animator: startRippleAnimation records a start
 * time and invalidates, and each onDraw derives every ring's size and fade from the time elapsed
 * and asks for another frame, until stopRippleAnimation clears the flag.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Container that draws rings spreading out from its centre, behind its children, while the
 * animation runs.
 */
public class RippleBackground extends RelativeLayout {

    private static final long DURATION = 3000;
    private static final int RIPPLE_COUNT = 4;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean animationRunning;
    private long startTime;

    public RippleBackground(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A RelativeLayout skips onDraw by default, so without this no ring would ever be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.rgb(0, 122, 255));
    }

    public void startRippleAnimation() {
        if (!animationRunning) {
            animationRunning = true;
            startTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    public void stopRippleAnimation() {
        animationRunning = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animationRunning) {
            float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
            long elapsed = SystemClock.uptimeMillis() - startTime;
            // The rings start a quarter of the duration apart and fade as they grow.
            for (int i = 0; i < RIPPLE_COUNT; i++) {
                // Ring i is offset by i * 750 ms; at elapsed 1000 ring 1 is at (1000 + 750) % 3000
                // = 1750, progress about 0.58, so its radius is 0.58 of maxRadius and its alpha is
                // (int) (120 * 0.42) = 50.
                float progress = ((elapsed + i * DURATION / RIPPLE_COUNT) % DURATION) / (float) DURATION;
                paint.setAlpha((int) (120 * (1 - progress)));
                canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
            }
            postInvalidateOnAnimation();
        }
    }
}

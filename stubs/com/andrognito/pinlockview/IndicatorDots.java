/*
 * Stand-in for com.andrognito.pinlockview.IndicatorDots (PinLockView library, not served): a row
 * of four dots, filled for each digit entered in the attached PinLockView.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private int filled;

    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF8E8E93);
        paint.setStrokeWidth(density);
    }

    void setFilled(int count) {
        filled = count;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize((int) (density * 24 * PinLockView.PIN_LENGTH), widthMeasureSpec),
                resolveSize((int) (density * 24), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub always draws four dots of a fixed size. The library's IndicatorDots takes its
        // dot size and spacing from attributes and follows the attached view's PIN length.
        float step = getWidth() / (float) PinLockView.PIN_LENGTH, radius = 6 * density;
        for (int i = 0; i < PinLockView.PIN_LENGTH; i++) {
            paint.setStyle(i < filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}

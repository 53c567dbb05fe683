/*
 * Stand-in for com.andrognito.patternlockview.PatternLockView (PatternLockView library, not
 * served): a 3x3 grid of dots joined by touch. A new touch starts a new pattern (onStarted), each
 * dot reached is added once (onProgress), lifting the finger ends it (onComplete), and
 * clearPattern() wipes it (onCleared).
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /**
     * The grid is fixed at three by three here. The library's view reads its dot count from the
     * dotCount attribute, so in this stub getDotCount and the dot indexes are always based on 3.
     */
    private static final int SIZE = 3;
    private final List<PatternLockViewListener> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fingerX, fingerY;
    private boolean drawing;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int getDotCount() {
        return SIZE;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        for (PatternLockViewListener listener : listeners) listener.onCleared();
    }

    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float centerX(int column) {
        return (getWidth() - cell() * SIZE) / 2 + cell() * (column + 0.5f);
    }

    private float centerY(int row) {
        return (getHeight() - cell() * SIZE) / 2 + cell() * (row + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                drawing = true;
                for (PatternLockViewListener listener : listeners) listener.onStarted();
                addDotUnderFinger();
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) addDotUnderFinger();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!drawing) break;
                drawing = false;
                if (!pattern.isEmpty()) {
                    for (PatternLockViewListener listener : listeners) listener.onComplete(new ArrayList<>(pattern));
                }
                break;
        }
        invalidate();
        return true;
    }

    private void addDotUnderFinger() {
        float hit = cell() * 0.3f;
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                Dot dot = new Dot(row, column);
                if (Math.abs(fingerX - centerX(column)) < hit && Math.abs(fingerY - centerY(row)) < hit
                        && !pattern.contains(dot)) {
                    pattern.add(dot);
                    for (PatternLockViewListener listener : listeners) listener.onProgress(new ArrayList<>(pattern));
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The colours are fixed here. The library takes its normal, correct and wrong state
        // colours from the view's attributes and can switch between them.
        paint.setColor(0xFF1181FF);
        for (int i = 1; i < pattern.size(); i++) {
            Dot a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, paint);
        }
        for (int row = 0; row < SIZE; row++) {
            for (int column = 0; column < SIZE; column++) {
                boolean selected = pattern.contains(new Dot(row, column));
                paint.setColor(selected ? 0xFF1181FF : 0xFF8E8E93);
                canvas.drawCircle(centerX(column), centerY(row), cell() * (selected ? 0.12f : 0.07f), paint);
            }
        }
    }

    public static class Dot {
        private final int row, column;

        public Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Dot && ((Dot) o).row == row && ((Dot) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * SIZE + column;
        }
    }
}

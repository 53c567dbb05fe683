/*
 * Stand-in for uz.shift.colorpicker.LineColorPicker (ShiftColorPicker library, not served): a row
 * of colour cells, white and black first. A tap selects a cell and reports its colour;
 * setSelectedColor selects a palette colour and reports it only when the selection changes.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
    /**
     * The palette here is fixed; the library's LineColorPicker takes its colours through
     * setColors.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFF8E8E93, 0xFFFF3B30, 0xFFFF9500,
            0xFFFFCC00, 0xFF4CD964, 0xFF5AC8FA, 0xFF1181FF, 0xFF5856D6, 0xFFFF2D55};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selected = -1;
    private OnColorChangedListener onColorChangedListener;

    public LineColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    public void setSelectedColor(int color) {
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color && i != selected) {
                select(i);
                return;
            }
        }
    }

    private void select(int index) {
        selected = index;
        invalidate();
        if (onColorChangedListener != null) onColorChangedListener.onColorChanged(COLORS[index]);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getWidth() > 0) {
            select(Math.max(0, Math.min(COLORS.length - 1, (int) (event.getX() * COLORS.length / getWidth()))));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) COLORS.length;
        for (int i = 0; i < COLORS.length; i++) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(COLORS[i]);
            canvas.drawRect(i * cell, 0, (i + 1) * cell, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF8E8E93);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        if (selected >= 0) {
            float inset = paint.getStrokeWidth() * 2;
            paint.setColor(selected == 1 ? Color.WHITE : Color.BLACK);
            canvas.drawRect(selected * cell + inset, inset, (selected + 1) * cell - inset, getHeight() - inset, paint);
        }
    }
}

/*
 * Lets the user draw colored freehand strokes by touch, records every touch point, and can later
 * replay or erase that recording point by point. Drawing state is two parallel lists, paths and
 * paints, where the last pair is the stroke being extended, plus a list of PointPaint records that
 * paintImage replays and removeImage consumes. A two-finger touch clears everything after half a
 * second and shows a heart background. Callbacks report touch start, press and release, and the
 * end of a replay.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import java.util.ArrayList;

public class MyPaint extends View implements View.OnTouchListener {
    public interface StartTouch {
        void startTouch();
    }

    public interface EndAnimationPaint {
        void endPaint();
    }

    public interface OnPaint {
        void onPaint(boolean release);
    }

    /**
     * Parallel to arrPaint: path i is drawn with paint i, and new points go to the last entry.
     */
    private ArrayList<Path> arrPath;
    private ArrayList<Paint> arrPaint;
    private int color;
    /**
     * Set by setColor when strokes already exist; the next press then opens a new path and paint
     * if the color really differs.
     */
    private boolean flagChangeColor;
    /**
     * Resource id of the current background, or 0 for plain black.
     */
    public int idImage;
    private int count;
    private OnPaint onPaint;

    private boolean touchActive;

    /**
     * Recorded touch points in order: each press adds a moveTo point and each single-finger move
     * adds a lineTo point.
     */
    public ArrayList<PointPaint> arrPointPaint;
    /**
     * True from a second finger's press until the next first press, so moves during a two-finger
     * gesture are not drawn.
     */
    private boolean isMultiTouch;
    public StartTouch startTouch;

    public MyPaint(Context context) {
        super(context);
        init();
    }

    public MyPaint(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyPaint(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setBackgroundColor(Color.BLACK);
        touchActive = true;
        arrPath = new ArrayList<>();
        arrPointPaint = new ArrayList<>();
        arrPaint = new ArrayList<>();
        this.setOnTouchListener(this);
    }

    /**
     * Every stroke uses a 5 px anti-aliased outline in the given color.
     */
    private Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        p.setStrokeWidth(5);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        return p;
    }

    public void clearPaint() {
        arrPath.clear();
        arrPaint.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (arrPaint.size() > 0) {
            // The loop runs by paint count, so arrPath must hold at least as many entries as
            // arrPaint.
            for (int i = 0; i < arrPaint.size(); i++) {
                canvas.drawPath(arrPath.get(i), arrPaint.get(i));
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchActive) {
            float pointX = event.getX();
            float pointY = event.getY();

            // Masking strips the pointer index bits, so a second finger's press and release match
            // ACTION_POINTER_DOWN and ACTION_POINTER_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if (onPaint != null) {
                        onPaint.onPaint(false);
                    }

                    startTouch.startTouch();
                    // The very first press creates the first path and paint pair in the current
                    // color.
                    if (arrPaint.size() == 0) {
                        arrPath.add(new Path());
                        arrPaint.add(paint(color));
                    }
                    isMultiTouch = false;
                    boolean startsStroke = false;
                    // Example: strokes exist in red and setColor(blue) sets the flag; on the next
                    // press the last paint is red, so a blue pair is added and the point is marked
                    // as starting a stroke. If the color is unchanged, the flag stays set and the
                    // press continues the last path.
                    if (flagChangeColor && arrPaint.get(arrPaint.size() - 1).getColor() != color) {
                        flagChangeColor = false;
                        startsStroke = true;
                        arrPath.add(new Path());
                        arrPaint.add(paint(color));
                    }
                    arrPath.get(arrPath.size() - 1).moveTo(pointX, pointY);
                    // The very first press records startsStroke as false; replay still opens a
                    // stroke at index 0.
                    arrPointPaint.add(new PointPaint(pointX, pointY, color, startsStroke, true));
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves after a second finger, or before any path exists, are left out of both
                    // the drawing and the recording.
                    if (!isMultiTouch && arrPath.size() > 0) {
                        arrPath.get(arrPath.size() - 1).lineTo(pointX, pointY);
                        arrPointPaint.add(new PointPaint(pointX, pointY, color, false, false));

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (onPaint != null) {
                        onPaint.onPaint(true);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    isMultiTouch = true;
                    // After 500 ms the strokes and the recording are wiped, and the heart drawable
                    // becomes both the background and idImage.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            arrPath.clear();
                            arrPaint.clear();
                            arrPointPaint.clear();

                            invalidate();
                            idImage = R.drawable.ic_heart;
                            setBackgroundResource(R.drawable.ic_heart);
                            handler.removeCallbacks(this);
                        }
                    }, 500);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting one of several fingers opens a fresh path in the current color, so
                    // later lines don't join the earlier stroke; this pair is not recorded in
                    // arrPointPaint.
                    arrPath.add(new Path());
                    arrPaint.add(paint(color));
                    break;
            }
            invalidate();
        }
        // Returns true even when touch is inactive, so events are consumed and don't reach views
        // behind.
        return true;
    }

    /**
     * Replays arrPointPaint over background id, one point every 20 ms, rebuilding paths and paints
     * from each point's color and flags, then calls endPaint. Example: three recorded points take
     * three ticks, about 60 ms, before endPaint. The recording is kept, so removeImage can use it
     * afterwards.
     */
    public void paintImage(int id, final EndAnimationPaint endAnimationPaint) {
        setBackground(id);
        // clearPaint empties only the paths and paints, not the recording about to be replayed.
        clearPaint();
        count = 0;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (count < arrPointPaint.size()) {
                    if (count == 0 || arrPointPaint.get(count).startsStroke) {
                        arrPaint.add(paint(arrPointPaint.get(count).color));
                        arrPath.add(new Path());
                    }

                    if (count == 0 || arrPointPaint.get(count).isMoveTo) {

                        arrPath.get(arrPath.size() - 1).moveTo(arrPointPaint.get(count).pointX,
                                arrPointPaint.get(count).pointY);
                    } else {
                        arrPath.get(arrPath.size() - 1).lineTo(arrPointPaint.get(count).pointX,
                                arrPointPaint.get(count).pointY);
                    }
                    invalidate();
                    count = count + 1;
                    handler.postDelayed(this, 20);
                } else {
                    handler.removeCallbacks(this);
                    endAnimationPaint.endPaint();
                }
            }
        }, 20);

    }

    /**
     * Erases the drawing from its start. Every 20 ms the paths are rebuilt from the remaining
     * points and the first point is then dropped, so with n points the last shape vanishes after n
     * ticks. When no points remain, paths and paints are cleared and the background returns to
     * black.
     */
    public void removeImage() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (arrPointPaint.size() > 0) {
                    arrPath.clear();
                    if (arrPointPaint.get(0).startsStroke) {
                        arrPaint.remove(0);
                    }
                    for (int i = 0; i < arrPointPaint.size(); i++) {
                        // Index 0 always begins a new path, because the moveTo point that led it
                        // may already have been removed.
                        if (i == 0 || arrPointPaint.get(i).startsStroke) {
                            Path path = new Path();
                            path.moveTo(arrPointPaint.get(i).pointX, arrPointPaint.get(i).pointY);
                            arrPath.add(path);
                        } else {
                            if (arrPointPaint.get(i).isMoveTo) {
                                arrPath.get(arrPath.size() - 1).moveTo(arrPointPaint.get(i).pointX,
                                        arrPointPaint.get(i).pointY);
                            } else {
                                arrPath.get(arrPath.size() - 1).lineTo(arrPointPaint.get(i).pointX,
                                        arrPointPaint.get(i).pointY);
                            }
                        }

                    }
                    invalidate();
                    arrPointPaint.remove(0);
                    handler.postDelayed(this, 20);
                } else {
                    arrPaint.clear();
                    arrPath.clear();
                    invalidate();
                    setBackground(0);
                    handler.removeCallbacks(this);
                }
            }
        }, 20);

    }

    /**
     * Copies the given points into the view's own list; null leaves the list empty.
     */
    public void setArrPointPaint(ArrayList<PointPaint> arrPointPaint) {
        this.arrPointPaint.clear();
        if (arrPointPaint != null) {
            this.arrPointPaint.addAll(arrPointPaint);
        }
    }

    public void setBackground(int id) {
        idImage = id;
        if (id != 0) {
            setBackgroundResource(id);
        } else {
            setBackgroundColor(Color.BLACK);
        }
    }

    public void setColor(int color) {
        this.color = color;
        // With no strokes yet, no flag is needed because the first press builds its pair from the
        // current color.
        if (arrPaint.size() != 0) {
            flagChangeColor = true;
        }
    }

    public void setOnPaint(OnPaint onPaint) {
        this.onPaint = onPaint;
    }

    /**
     * When false, onTouch ignores all events but still consumes them.
     */
    public void setTouchActive(boolean touchActive) {
        this.touchActive = touchActive;
    }
}

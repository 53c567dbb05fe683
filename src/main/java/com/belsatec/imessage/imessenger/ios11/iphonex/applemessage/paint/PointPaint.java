package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint;

/**
 * One recorded touch point; startsStroke opens a new paint and path, isMoveTo lifts the pen.
 */
public class PointPaint {

    float pointX;
    float pointY;
    public int color;
    boolean startsStroke, isMoveTo;

    PointPaint(float x, float y, int color, boolean newPath, boolean isMoveTo) {
        this.pointX = x;
        this.pointY = y;
        this.color = color;
        this.startsStroke = newPath;
        this.isMoveTo = isMoveTo;
    }
}

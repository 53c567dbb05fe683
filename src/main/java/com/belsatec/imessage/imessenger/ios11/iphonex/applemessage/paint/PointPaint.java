/*
 * One recorded touch point: its coordinates, its stroke color, whether it opens a new path and
 * paint, and whether it is a moveTo rather than a lineTo.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint;

public class PointPaint {

    float pointX;
    float pointY;
    public int color;
    boolean startsStroke, isMoveTo;

    PointPaint(float pointX, float pointY, int color, boolean startsStroke, boolean isMoveTo) {
        this.pointX = pointX;
        this.pointY = pointY;
        this.color = color;
        this.startsStroke = startsStroke;
        this.isMoveTo = isMoveTo;
    }
}

/*
 * Computes an ease-out-back curve: the value moves from startValue past endValue and then settles
 * back on endValue when time equals duration.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.like;

public class EaseOutBack {

    private final float begin;
    private final float change;
    private final long duration;
    private final float overshoot = 1.70158f;

    public EaseOutBack(long duration, float startValue, float endValue) {
        this.duration = duration;
        this.begin = startValue;
        this.change = endValue - startValue;
    }

    public static EaseOutBack newInstance(long duration, float startValue, float endValue) {
        return new EaseOutBack(duration, startValue, endValue);
    }

    public float getCoordinateYFromTime(float time) {
        float t = time / duration;
        // With t = time / duration, t = 0 gives begin and t = 1 gives begin + change. The
        // overshoot constant sets how far past the end the value swings.
        return change * ((t - 1) * (t - 1) * ((overshoot + 1) * (t - 1) + overshoot) + 1) + begin;
    }

}

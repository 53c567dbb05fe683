/*
 * Stand-in for com.andrognito.pinlockview.PinLockView (PinLockView library, not served): a keypad
 * of digits 0-9 and a delete key for a 4-digit PIN. Each change goes to the PinLockListener
 * (onPinChange, onComplete at 4 digits, onEmpty when deleting leaves nothing) and to the attached
 * IndicatorDots.
 */
package com.andrognito.pinlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PinLockView extends LinearLayout implements View.OnClickListener {
    /**
     * The PIN length is fixed at four here. The library lets it be set through the pinLength
     * attribute or setPinLength.
     */
    static final int PIN_LENGTH = 4;
    private static final String KEYS = "123456789 0<";
    private String pin = "";
    private PinLockListener pinLockListener;
    private IndicatorDots indicatorDots;

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Square keys, widened by their weight when the parent gives the keypad more room.
        int keySize = (int) (64 * getResources().getDisplayMetrics().density);
        for (int row = 0; row < 4; row++) {
            LinearLayout line = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                char key = KEYS.charAt(row * 3 + col);
                TextView keyView = new TextView(context);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                if (key != ' ') {
                    keyView.setText(key == '<' ? "\u232B" : String.valueOf(key));
                    keyView.setTag(key);
                    keyView.setOnClickListener(this);
                }
                line.addView(keyView, new LayoutParams(keySize, keySize, 1));
            }
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View view) {
        char key = (Character) view.getTag();
        if (key == '<') {
            if (pin.isEmpty()) return;
            pin = pin.substring(0, pin.length() - 1);
        } else {
            if (pin.length() >= PIN_LENGTH) return;
            pin += key;
        }
        showDots();
        if (pinLockListener == null) return;
        if (pin.length() == PIN_LENGTH) pinLockListener.onComplete(pin);
        else if (pin.isEmpty()) pinLockListener.onEmpty();
        else pinLockListener.onPinChange(pin.length(), pin);
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        showDots();
    }

    public void resetPinLockView() {
        pin = "";
        showDots();
    }

    private void showDots() {
        if (indicatorDots != null) indicatorDots.setFilled(pin.length());
    }
}

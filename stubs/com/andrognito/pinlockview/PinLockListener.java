/*
 * Stand-in for com.andrognito.pinlockview.PinLockListener (PinLockView library, not served):
 * what PinLockView reports as digits are typed or deleted.
 */
package com.andrognito.pinlockview;

public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}

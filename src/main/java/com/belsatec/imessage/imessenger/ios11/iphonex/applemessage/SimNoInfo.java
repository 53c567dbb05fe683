package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Ready state of the phone's two SIM slots, read when the instance is made.
 */
public class SimNoInfo {

    private boolean isSIM1Ready;
    private boolean isSIM2Ready;

    private SimNoInfo(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            isSIM1Ready = telephonyManager.getSimState(0) == TelephonyManager.SIM_STATE_READY;
            isSIM2Ready = telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Before API 26 a slot counts as ready when it holds an active subscription.
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            isSIM1Ready = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(0) != null;
            isSIM2Ready = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(1) != null;
        } else {
            // Older systems know one SIM only.
            isSIM1Ready = telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY;
            isSIM2Ready = false;
        }
    }

    /**
     * Reads the slots again on every call, so a SIM put in or taken out is seen by the next send.
     */
    public static SimNoInfo getInstance(Context context) {
        return new SimNoInfo(context);
    }

    public boolean isSIM1Ready() {
        return isSIM1Ready;
    }

    public boolean isSIM2Ready() {
        return isSIM2Ready;
    }
}

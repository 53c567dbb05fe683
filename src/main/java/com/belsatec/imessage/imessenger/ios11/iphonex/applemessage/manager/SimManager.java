/*
 * Caches the device's active SIM subscriptions, loading them when the shared instance is created;
 * calling loadSim again refreshes the cached list.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;

import java.util.List;

public class SimManager {
    private List<SubscriptionInfo> subscriptionInfoList;
    private static SimManager instance;
    public static SimManager getInstance() {
        if (instance == null) {
            instance = new SimManager();
        }
        return instance;
    }
    private SimManager() {
        loadSim();
    }
    public void loadSim() {
        // On Android versions before 5.1 nothing is loaded and the list stays null; on newer
        // versions the platform may also return null when no subscription is active.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            subscriptionInfoList = SubscriptionManager.from(App.getContext()).getActiveSubscriptionInfoList();
    }

    public List<SubscriptionInfo> getSubscriptionInfoList() {
        return subscriptionInfoList;
    }
}

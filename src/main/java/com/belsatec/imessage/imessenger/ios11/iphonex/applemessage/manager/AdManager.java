package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

/**
 * Plain stand-in for the ad service: ads are not part of this build, so nothing is loaded or
 * shown.
 */
public class AdManager {

    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /**
     * Would show an interstitial ad; does nothing here.
     */
    public void adInterstitial() {
    }
}

/*
 * Stand-in for com.sdkistore2018.goodle.ControlCenter (an ad SDK that is not served): the app
 * starts it and asks it for ads; this plain stand-in shows nothing.
 */
package com.sdkistore2018.goodle;

import android.app.Activity;

public class ControlCenter {
    public static void startSDK(Activity activity) {
    }

    public static void LoadAndShow(Activity activity, String placement) {
    }
}

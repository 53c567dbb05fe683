package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    /**
     * True when some network (Wi-Fi or mobile) is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when the user has mobile data switched on, which MMS needs even while Wi-Fi is
     * connected.
     */
    public static boolean isMobileDataEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.isDataEnabled();
        }
        // The setting behind the mobile data switch; it is on when never written.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 1) == 1;
    }
}

package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The MMS APN values (MMSC, proxy, port) that ApnUtils.initDefaultApns stores in the default
 * preferences. Empty strings until an APN has been chosen.
 */
public class MmsUtils {

    private static MmsUtils instance;

    private String mmsc;
    private String mmsProxy;
    private String mmsPort;

    private MmsUtils(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        mmsc = preferences.getString("mmsc_url", "");
        mmsProxy = preferences.getString("mms_proxy", "");
        mmsPort = preferences.getString("mms_port", "");
    }

    public static MmsUtils get(Context context) {
        return get(context, false);
    }

    /**
     * The values are read once and kept; forceReload reads them again, e.g. after the APNs were
     * set up.
     */
    public static MmsUtils get(Context context, boolean forceReload) {
        if (instance == null || forceReload) {
            instance = new MmsUtils(context);
        }
        return instance;
    }

    public String getMmsc() {
        return mmsc;
    }

    public String getMmsProxy() {
        return mmsProxy;
    }

    public String getMmsPort() {
        return mmsPort;
    }
}

/*
 * Stores a few app settings in the default SharedPreferences under fixed keys, with one getter and
 * one setter per setting. Getters read the stored value each time and fall back to an empty
 * string, false or -1 when nothing was saved. Setters write with apply, which returns at once and
 * saves in the background. The shared instance keeps whatever context was passed on the first
 * getInstance call.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePreManager {
    /**
     * Once this is set, later getInstance calls ignore their context argument.
     */
    private static SharePreManager sharePreManager;
    public Context context;
    /**
     * These strings are the stored key names, so changing one leaves previously saved values
     * behind under the old name.
     */
    private static final String KEY_COUNTRY_CODE = "KEY_COUNTRY_CODE";
    private static final String KEY_IMESSAGE_RUNNING = "KEY_IMESSAGE_RUNNING";
    private static final String KEY_XIAOMI = "KEY_XIAOMI";
    private static String KEY_PRIVATE_RSA = "KEY_PRIVATE_RSA";
    /**
     * Public so other classes can use it as a preference key; no method here reads or writes it.
     */
    public static final String KEY_GET_THREAD_MESSAGE_FIRST = "KEY_GET_THREAD_MESSAGE_FIRST";
    private static final String KEY_MY_NUMBER = "KEY_MY_NUMBER";

    /**
     * The public constructor lets code make an instance with its own context besides the shared
     * one, and both read the same default preference file.
     */
    public SharePreManager(Context context) {
        this.context = context;
    }

    public static SharePreManager getInstance(Context context) {
        if (sharePreManager == null) {
            sharePreManager = new SharePreManager(context);
        }
        return sharePreManager;
    }

//    get, put country code
    public String getCountryCodeWithPlus() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_COUNTRY_CODE, "");
    }

    public void putCountryCodeWithPlus(String countryCode) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_COUNTRY_CODE, countryCode);
        // apply reports no failure, but a getter called right after it already sees the new value
        // in memory.
        editor.apply();
    }

//    get, put iMessage is running
    public boolean getIMessageRunning() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(KEY_IMESSAGE_RUNNING, false);
    }

    public void putIMessageRunning(boolean running) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(KEY_IMESSAGE_RUNNING, running);
        editor.apply();
    }

    public String getMyNumberPhone() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_MY_NUMBER, "");
    }

    public void putMyNumberPhone(String number) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_MY_NUMBER, number);
        editor.apply();
    }

    /**
     * -1 means no state has been stored yet.
     */
    public int getShowDialogXiaomi() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(KEY_XIAOMI, -1);
    }

    public void putShowDialogXiaomi(int state) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(KEY_XIAOMI, state);
        editor.apply();
    }

    public int getPrivateKey() {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(KEY_PRIVATE_RSA, -1);
    }

    public void putPrivateKey(int key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(KEY_PRIVATE_RSA, key);
        editor.apply();
    }
}

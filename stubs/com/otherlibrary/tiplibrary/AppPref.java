/*
 * Stand-in for com.otherlibrary.tiplibrary.AppPref (an outside preferences helper that is not
 * served): typed values over one SharedPreferences file, with only the members the app calls.
 */
package com.otherlibrary.tiplibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPref {
    private static final String FILE_NAME = "app_pref";
    private final SharedPreferences preferences;

    private AppPref(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static AppPref getPref(Context context) {
        return new AppPref(context);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}

package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.otherlibrary.tiplibrary.AppPref;

public class UIHelpers {

    /**
     * Applies the text size the user chose in FontActivity ("FONT_SIZE", 1 smallest .. 5
     * largest, 3 when unset) as the theme's default text size, which text views without a size
     * of their own take.
     */
    public static void setTheme(AppPref pref, Resources.Theme theme) {
        switch (pref.getInt(Constant.FONT_SIZE, 3)) {
            case 1:
                theme.applyStyle(R.style.TextSize1, true);
                break;
            case 2:
                theme.applyStyle(R.style.TextSize2, true);
                break;
            case 4:
                theme.applyStyle(R.style.TextSize4, true);
                break;
            case 5:
                theme.applyStyle(R.style.TextSize5, true);
                break;
            default:
                theme.applyStyle(R.style.TextSize3, true);
                break;
        }
    }

    /**
     * Hides the soft keyboard; true when it was showing.
     */
    public static boolean closeSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        return inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * New-message alert: the notification sound unless the user turned sound off, and a short
     * vibration unless the user turned vibration off (both on when never set).
     */
    public static void playSoundAndVirate(Context context) {
        AppPref pref = AppPref.getPref(context);
        if (pref.getBoolean(Constant.STATE_SOUND, true)) {
            Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (ringtone != null) {
                ringtone.play();
            }
        }
        if (pref.getBoolean(Constant.STATE_VIBRATE, true)) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(300);
        }
    }
}

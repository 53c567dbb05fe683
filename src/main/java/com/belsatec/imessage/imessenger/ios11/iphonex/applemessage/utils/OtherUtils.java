package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Telephony;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Window;
import android.view.WindowManager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.GetThemeLoadAsyscTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;

import java.util.ArrayList;

public class OtherUtils {

    private static final int REQUEST_PERMISSION = 1001;

    /**
     * Runtime permissions the app works with: messages, contacts, SIM state and calls, and
     * storage for themes and pictures.
     */
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    public interface OnMessage {
        void trueDefaultMeaaage();

        void falseDefaultMeaaage();
    }

    /**
     * trueDefaultMeaaage when this app is the default SMS app. Otherwise the system is asked to
     * let the user make it so, and falseDefaultMeaaage is called at once.
     */
    public static void checkDefaultApp(Context context, OnMessage onMessage) {
        if (context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
            onMessage.trueDefaultMeaaage();
        } else {
            Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
            intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, context.getPackageName());
            context.startActivity(intent);
            onMessage.falseDefaultMeaaage();
        }
    }

    /**
     * Copies the bundled themes to PATH_THEME when needed, then loads the selected theme from
     * there and hands it to the callback.
     */
    public static void loadThemeFromJson(Context context, GetThemeLoadAsyscTask.LoadThemeCallback callback) {
        FileUtils.createFile(context, Constant.PATH_THEME);
        new GetThemeLoadAsyscTask(callback).execute(Constant.PATH_THEME);
    }

    /**
     * Status bar in the theme's notification colour.
     */
    public static void setColorNotibar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeControler.getInstance().getColorNoti());
        }
    }

    /**
     * Asks for the runtime permissions not granted yet. context is the activity on screen.
     */
    public static void checkPermission(Context context) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_PERMISSION);
        }
    }
}

/*
 * Groups stateless static helpers used across the app: opening the store page, formatting and
 * comparing timestamps, converting bitmaps, reading SIM and airplane-mode state, loading and
 * cropping images, listing font assets, showing a notice dialog, and normalising phone numbers to
 * an international form using the saved country code.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.NotResigterDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.FontObjectModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HelpUtils {
    /**
     * Tries the store app's market URI first; without an app to handle it, the same package page
     * opens in a browser.
     */
    public static void openAppPro(Context context, String namePackage) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id=" + namePackage)));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + namePackage)));
        }
    }

    /**
     * True when the two times fall on different calendar days in the default time zone, compared
     * as formatted day strings, so times differing by minutes across midnight count as different.
     */
    public static boolean longToDate(long time1, long time2) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date1 = sdf.format(time1);
        String date2 = sdf.format(time2);
        return (!date1.equals(date2));
    }

    /**
     * substring(2) strips the day digits, so only dates in the current month and year are
     * compared. Example: day 15 now and day 14 in the same month gives 15 - 14 = 1, "yesterday";
     * any other difference returns the formatted date.
     */
    public static String timeAgo(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(time);
        String now = sdf.format(System.currentTimeMillis());
        if (now.substring(2).equals(date.substring(2))) {
            switch (Integer.parseInt(now.substring(0, 2)) - Integer.parseInt(date.substring(0, 2))) {
                case 0:
                    date = App.getContext().getString(R.string.today);
                    break;
                case 1:
                    date = App.getContext().getString(R.string.yesterday);
                    break;
            }
        }
        return date;
    }

    /**
     * 24-hour clock, for example 13:05, in the default time zone.
     */
    public static String longToHour(long time) {
        SimpleDateFormat sdfh = new SimpleDateFormat("HH:mm");
        return sdfh.format(time);
    }

    public static byte[] bitmapToByte(Bitmap bitmapIn) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmapIn.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static Bitmap byteToBitmap(byte[] bytesIn) {
        return BitmapFactory.decodeByteArray(bytesIn, 0, bytesIn.length);
    }

    /**
     * Each CountryCodes entry is split on commas; the first part is returned when the second
     * matches the upper-cased SIM country code. Empty when nothing matches.
     */
    public static String getCountryZipCode(Context context) {
        String countryId = "";
        String deviceCountry = "";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceCountry = manager.getSimCountryIso().toUpperCase();
        String[] countryCodes = context.getResources().getStringArray(R.array.CountryCodes);
        for (int i = 0; i < countryCodes.length; i++) {
            String[] parts = countryCodes[i].split(",");
            if (parts[1].trim().equals(deviceCountry.trim())) {
                countryId = parts[0];
                break;
            }
        }
        return countryId;
    }

    public static int getImageId(String name, Context context) {
        String packageName = context.getPackageName();
        // getIdentifier returns 0 when no drawable of that name exists.
        return context.getResources().getIdentifier(name, "drawable", packageName);
    }

    /**
     * Rejects any number containing ".", "#", "$", "[" or "]"; everything else passes.
     */
    public static boolean checkPhoneNumber(String phoneNumber) {
        boolean check = true;
        if (phoneNumber.contains(".")
                || phoneNumber.contains("#")
                || phoneNumber.contains("$")
                || phoneNumber.contains("[")
                || phoneNumber.contains("]")) {
            check = false;
        }
        return check;
    }


    /**
     * False in airplane mode, when no SIM is present, or when the telephony lookup throws; any
     * other SIM state counts as supported.
     */
    public static boolean isSimSupport(Context context) {
        boolean isAirplaneMode;
        isAirplaneMode = Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        if (!isAirplaneMode) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                return tm.getSimState() != TelephonyManager.SIM_STATE_ABSENT;
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public static Bitmap getBitmapFromAsset(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            // Null is returned when the asset can't be opened or decoded.
            InputStream inputStream = assetManager.open(fileName);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

    public static Bitmap getWallpaperBlur(Context context) {
        WallpaperManager wm = WallpaperManager.getInstance(context);
        BitmapDrawable drawable = (BitmapDrawable) wm.getDrawable();
        // Blurs the current wallpaper with radius 25.
        return SoundAndImageUtils.resizeAndBlur(context, drawable.getBitmap(), 25.0f);
    }

    /**
     * Cuts the part of the bitmap behind the popup. Height scales the popup size to the bitmap:
     * popup 300 px, bitmap 1000 px, screen 2000 px gives 150 px, and marginTop is trimmed from
     * each side. Out of range or zero height returns the input.
     */
    public static Bitmap getBitmapToPopup(Context context, Bitmap bitmap, int topPosition) {
        int windowHeight = context.getResources().getDisplayMetrics().heightPixels;
        int marginTop = (int) context.getResources().getDimension(R.dimen.margin_popup);
        int height = (int) (context.getResources().getDimension(R.dimen.height_popup) * bitmap.getHeight() / windowHeight);
        if (topPosition <= bitmap.getHeight() && (topPosition + height <= bitmap.getHeight()) && height != 0) {
            return Bitmap.createBitmap(bitmap, marginTop, topPosition, bitmap.getWidth() - marginTop * 2, height);
        }
        return bitmap;
    }

    /**
     * Returns one model per entry in the asset folder, an empty list for an empty folder, and null
     * if listing fails.
     */
    public static List<FontObjectModel> prepareFont(Context context, String path) {
        List<FontObjectModel> listFontModel = new ArrayList<>();
        try {
            String[] list = context.getAssets().list(path);
            if (list.length > 0) {
                for (int i = 0; i < list.length; i++) {
                    listFontModel.add(new FontObjectModel("" + list[i]));
                }
            }
        } catch (IOException e) {
            listFontModel = null;
        }
        return listFontModel;
    }

    /**
     * If the dialog can't be shown, the same text appears as a short toast.
     */
    public static void showDialogFree(FragmentManager fm, String input) {
        try {
            NotResigterDialogBlur.newInstance(input).show(fm, "not");
        } catch (Exception ex) {
            Toast.makeText(App.getContext(), input, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only 9–13 character numbers starting with a digit or "+" are changed. With country code
     * "+33": "0123 456 78" loses spaces, the leading 0 becomes "+33", giving "+3312345678".
     * "33123456789" gains "+" only. Other digit-led numbers get "+33" prefixed; numbers outside
     * the range come back unchanged, spaces included.
     */
    public static String convertNumberToNothing(String phoneNumberIn, Context context) {
        String phoneNumber = phoneNumberIn;
        String countryCodePlus = SharePreManager.getInstance(context).getCountryCodeWithPlus();
        String countryCode = "";
        if (countryCodePlus.length() > 1) {
            countryCode = countryCodePlus.substring(1, countryCodePlus.length());
        }
        if (phoneNumberIn.length() > 8 && phoneNumberIn.length() < 14) {
            if ((TextUtils.isDigitsOnly(phoneNumberIn.substring(0, 1)) || phoneNumberIn.substring(0, 1).equals("+"))) {
                phoneNumberIn = phoneNumberIn.replace(" ", "");
                phoneNumber = phoneNumberIn;
                if (phoneNumberIn.substring(0, 1).equals("0")) {
                    phoneNumber = countryCodePlus + phoneNumberIn.substring(1, phoneNumberIn.length());
                } else if (countryCode.length() > 0 && phoneNumberIn.substring(0, countryCode.length()).equals(countryCode)) {
                    phoneNumber = "+" + phoneNumberIn;
                } else {
                    if (!phoneNumberIn.substring(0, 1).equals("+")) {
                        phoneNumber = countryCodePlus + phoneNumberIn;
                    }
                }
            }
        }
        return phoneNumber;
    }
}

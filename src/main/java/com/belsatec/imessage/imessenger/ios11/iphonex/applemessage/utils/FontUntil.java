/*
 * Holds the app's shared typefaces as static fields built from assets. When the FONT_STYLE
 * preference names an asset, every font, including THEME_FONT, comes from that one asset;
 * otherwise the four fixed styles load their own files and THEME_FONT comes from the current theme
 * folder. Fields are set at class load, so reloadFont and loadFont must be called after the
 * preferences change.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils;

import android.graphics.Typeface;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.File;

public class FontUntil {
    /**
     * Evaluated once when the class first loads, using the font preference in effect at that
     * moment.
     */
    public static Typeface MEDIUM_FONT = getTypeface("fonts/ios_11_medium.ttf");
    public static Typeface LIGHT_FONT = getTypeface("fonts/ios_11_light.ttf");
    public static Typeface BOLD_FONT = getTypeface("fonts/ios_bold.otf");
    public static Typeface SEMI_BOLD_FONT = getTypeface("fonts/ios_semi_bold.otf");
    public static Typeface THEME_FONT;

    /**
     * Example: with FONT_STYLE set to some asset path, all four fixed fonts become that same
     * typeface and assetPath is ignored.
     */
    private static Typeface getTypeface(String assetPath) {
        String fontApply = AppPref.getPref(App.getContext()).getString(Constant.FONT_STYLE, "");
        if (fontApply.equals("")) {
            return Typeface.createFromAsset(App.getContext().getAssets(), assetPath);
        } else {
            return Typeface.createFromAsset(App.getContext().getAssets(), fontApply);
        }
    }

    /**
     * Reassigns the four fixed styles; views that already hold the old Typeface objects keep them.
     */
    public static void reloadFont() {
        MEDIUM_FONT = getTypeface("fonts/ios_11_medium.ttf");
        LIGHT_FONT = getTypeface("fonts/ios_11_light.ttf");
        BOLD_FONT = getTypeface("fonts/ios_bold.otf");
        SEMI_BOLD_FONT = getTypeface("fonts/ios_semi_bold.otf");
    }

    /**
     * Returns null for an empty name. A file missing from the current theme folder resets the
     * theme to the default and sets FIX_THEME, so the next FileUtils.createFile copies the themes
     * again, and the medium font is returned meanwhile.
     */
    private static Typeface getTypefaceByFile(String name) {
        Typeface typeface = null;
        if (name.length() != 0) {
            File file = new File(Constant.PATH_THEME + AppPref.getPref(App.getContext()).getString(Constant.BASIC_THEME, "") + "/" + name);
            if (file.exists()) {
                typeface = Typeface.createFromFile(Constant.PATH_THEME + AppPref.getPref(App.getContext()).getString(Constant.BASIC_THEME, "") + "/" + name);
            } else {
                AppPref.getPref(App.getContext()).putString(Constant.NEW_THEME, Constant.DEFAULT_THEME);
                AppPref.getPref(App.getContext()).putBoolean(Constant.FIX_THEME, true);
                typeface = getTypeface("fonts/ios_11_medium.ttf");
            }
        }
        return typeface;
    }

    /**
     * THEME_FONT stays null until this runs, and it may stay null if the theme's font name is
     * empty.
     */
    public static void loadFont() {
        String fontApply = AppPref.getPref(App.getContext()).getString(Constant.FONT_STYLE, "");
        if (fontApply.equals("")) {
            THEME_FONT = getTypefaceByFile(ThemeControler.getInstance().getNameFont());
        } else {
            THEME_FONT = Typeface.createFromAsset(App.getContext().getAssets(), fontApply);
        }
    }
}

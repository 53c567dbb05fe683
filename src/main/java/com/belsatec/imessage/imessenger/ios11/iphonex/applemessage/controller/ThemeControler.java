/*
 * A lazily created singleton holds the current theme in a static ThemeModel and turns its stored
 * color strings into Android color ints. getCato builds the model from AppPref values when none is
 * set. Each color getter reads the model directly, so it needs the model to exist already, from
 * getCato or setThemeModel. Static helpers load theme images through Glide from a folder under
 * PATH_THEME named by the saved BASIC_THEME value.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeModel;
import com.otherlibrary.tiplibrary.AppPref;

public class ThemeControler {
    private static ThemeControler inst = null;
    /**
     * Static, so every caller sees the same model, and setThemeModel replaces it for all of them.
     */
    private static ThemeModel themeModel;


    /**
     * Creates the instance on the first call and returns that same object afterwards; there is no
     * locking.
     */
    public static ThemeControler getInstance() {
        if (inst == null) {
            inst = new ThemeControler();
        }
        return inst;
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException for strings it cannot parse.
     */
    private int getColor(String colorString) {
        return Color.parseColor(colorString);
    }

    /**
     * With no model, reads every theme field from AppPref, using "1" as the category default and
     * "" for the others, and caches the result. With a cached model whose category is null, sets
     * the category to CATO_COLOR. In both cases it returns the model's category.
     */
    public String getCato() {
        if (themeModel == null) {
            AppPref pre = AppPref.getPref(App.getContext());
            String cato = pre.getString(Constant.THEME_CATO, "1");
            String bgTheme = pre.getString(Constant.THEME_BG, "");
            String colorCenter = pre.getString(Constant.COLOR_CENTER, "");
            String colorEnd = pre.getString(Constant.COLOR_END, "");
            String colorStart = pre.getString(Constant.COLOR_START, "");

            String colorNoti = pre.getString(Constant.COLOR_NOTI, "");
            String colorHeader = pre.getString(Constant.COLOR_HEADER, "");
            String colorTitleSms = pre.getString(Constant.COLOR_TITLE_SMS, "");
            String colorContentSms = pre.getString(Constant.COLOR_CONTENT_SMS, "");
            String colorIcon = pre.getString(Constant.COLOR_ICON, "");
            String colorTouch = pre.getString(Constant.COLOR_TOUCH, "");
            String colorDel = pre.getString(Constant.COLOR_DEL, "");
            String font = pre.getString(Constant.NAME_FONT, "");
            themeModel = new ThemeModel(cato, bgTheme, colorCenter, colorEnd, colorStart, colorNoti, colorHeader, colorTitleSms, colorContentSms, colorIcon, colorDel, colorTouch, font);
        } else if (themeModel.getCato() == null) {
            themeModel.setCato(Constant.CATO_COLOR);
        }

        return themeModel.getCato();
    }

    public int getColorIcon() {
        return getColor(themeModel.getColor_icon());
    }

    public int getColorHeader() {
        return getColor(themeModel.getColor_header());
    }

    public int getColorDel() {
        return getColor(themeModel.getColor_del());
    }

    public int getColorTitleSms() {
        return getColor(themeModel.getColor_title_sms());
    }

    public int getColorContentSms() {
        return getColor(themeModel.getColor_content_sms());
    }

    public int getColorBackground() {
        return getColor(themeModel.getBg_app());
    }

    public int getColorNoti() {
        return getColor(themeModel.getColor_noti());
    }

    public int getColorTouch() {
        return Color.parseColor(themeModel.getColor_touch());
    }

    /**
     * True only for the exact string "#00000000", which is alpha 0; any other spelling of a
     * transparent color returns false.
     */
    public boolean checkTransparentIcon() {
        return themeModel.getColor_icon().equals("#00000000");
    }

    public String getNameFont() {
        return themeModel.getName_font();
    }

    public void setThemeModel(ThemeModel themeModel) {
        ThemeControler.themeModel = themeModel;
    }

    public ThemeModel getThemeModel() {
        return themeModel;
    }

    /**
     * The path is PATH_THEME + saved theme + "/" + nameImage; for example, theme "t1" and "bg.png"
     * give PATH_THEME + "t1/bg.png". The image is loaded as a bitmap without animation.
     */
    public static void loadImageToImageView(Context context, ImageView imageView, String nameImage) {
        Glide.with(context).load(Constant.PATH_THEME + AppPref.getPref(context).getString(Constant.BASIC_THEME, "") + "/" + nameImage)
                .asBitmap().dontAnimate().into(imageView);
    }

    /**
     * Shows the given bitmap when there is one; a null bitmap falls back to loading BG_THEME from
     * the same theme folder, without dontAnimate.
     */
    public static void loadImageToLayout(Context context, ImageView imageView, Bitmap bg) {
        if (bg != null) {
            imageView.setImageBitmap(bg);
        } else {
            Glide.with(context).load(Constant.PATH_THEME + AppPref.getPref(context).getString(Constant.BASIC_THEME, "") + "/" + Constant.BG_THEME)
                    .asBitmap().into(imageView);
        }

    }
}

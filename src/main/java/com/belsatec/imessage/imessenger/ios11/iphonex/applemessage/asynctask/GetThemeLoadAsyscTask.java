/*
 * Resolves the active chat theme on a background thread and hands the resulting ThemeModel to a
 * LoadThemeCallback on the main thread. The constructor takes a snapshot of the BASIC_THEME and
 * NEW_THEME preferences. If they differ, doInBackground parses the selected theme's JSON file and
 * copies every field into preferences; if they match, it rebuilds the model from those stored
 * preferences. If either path throws before a model exists, the bundled default theme asset is
 * parsed instead, and deliverTheme records the selected theme as the basic one only after a
 * successful file load.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FileUtils;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class GetThemeLoadAsyscTask extends AsyncTask<String, Void, ThemeModel> {

    public interface LoadThemeCallback {
        void callBack(ThemeModel themeModel);
    }

    private LoadThemeCallback loadThemeCallback;
    /**
     * basicTheme names the theme whose values are already stored in preferences, and newTheme
     * names the selected one. Both are read once, on the thread that creates the task.
     */
    private String basicTheme;
    private AppPref mAppPref;
    private String newTheme;
    /**
     * This flag is set when the model came from the bundled asset, so that deliverTheme does not
     * mark the selected theme as loaded.
     */
    private boolean fromAsset;


    public GetThemeLoadAsyscTask(LoadThemeCallback loadThemeCallback) {
        this.loadThemeCallback = loadThemeCallback;
        mAppPref = AppPref.getPref(App.getContext());
        basicTheme = mAppPref.getString(Constant.BASIC_THEME, "");
        newTheme = mAppPref.getString(Constant.NEW_THEME, Constant.DEFAULT_THEME);
    }

    @Override
    protected ThemeModel doInBackground(String... strings) {
        ThemeModel themeModel = null;
        try {
            // Differing names mean the stored colour preferences are stale. For example, after a
            // new pick NEW_THEME changes while BASIC_THEME still names the old theme, so this
            // branch reads the file; once deliverTheme stores the new name, later runs take the
            // preferences branch.
            if (!basicTheme.equals(newTheme)) {
                Gson gson = new Gson();
                // The path is strings[0], then the selected name, then "/", then JSON_THEME, so
                // strings[0] must end with a separator. The name is read again from preferences
                // here rather than taken from newTheme.
                FileInputStream fileInputStream = new FileInputStream(strings[0] + mAppPref.getString(Constant.NEW_THEME, Constant.DEFAULT_THEME) + "/" + Constant.JSON_THEME);
                String json = FileUtils.convertStreamToString(fileInputStream);
                themeModel = gson.fromJson(json, ThemeModel.class);

                // Each field is stored under its own key so that the else branch can rebuild the
                // same model without the file.
                mAppPref.putString(Constant.THEME_CATO, themeModel.getCato());
                mAppPref.putString(Constant.THEME_BG, themeModel.getBg_app());
                mAppPref.putString(Constant.COLOR_CENTER, themeModel.getColor_center());
                mAppPref.putString(Constant.COLOR_END, themeModel.getColor_end());
                mAppPref.putString(Constant.COLOR_START, themeModel.getColor_start());
                mAppPref.putString(Constant.COLOR_NOTI, themeModel.getColor_noti());
                mAppPref.putString(Constant.COLOR_HEADER, themeModel.getColor_header());
                mAppPref.putString(Constant.COLOR_TITLE_SMS, themeModel.getColor_title_sms());
                mAppPref.putString(Constant.COLOR_CONTENT_SMS, themeModel.getColor_content_sms());
                mAppPref.putString(Constant.COLOR_ICON, themeModel.getColor_icon());
                mAppPref.putString(Constant.COLOR_TOUCH, themeModel.getColor_touch());
                mAppPref.putString(Constant.COLOR_DEL, themeModel.getColor_del());
                mAppPref.putString(Constant.NAME_FONT, themeModel.getName_font());
            } else {
                // Missing keys fall back to empty strings, except the category, which defaults to
                // "1".
                String cato = mAppPref.getString(Constant.THEME_CATO, "1");
                String bg_app = mAppPref.getString(Constant.THEME_BG, "");
                String color_center = mAppPref.getString(Constant.COLOR_CENTER, "");
                String color_end = mAppPref.getString(Constant.COLOR_END, "");
                String color_start = mAppPref.getString(Constant.COLOR_START, "");
                String color_noti = mAppPref.getString(Constant.COLOR_NOTI, "");
                String color_header = mAppPref.getString(Constant.COLOR_HEADER, "");
                String color_title_sms = mAppPref.getString(Constant.COLOR_TITLE_SMS, "");
                String color_content_sms = mAppPref.getString(Constant.COLOR_CONTENT_SMS, "");
                String color_icon = mAppPref.getString(Constant.COLOR_ICON, "");
                String color_touch = mAppPref.getString(Constant.COLOR_TOUCH, "");
                String color_del = mAppPref.getString(Constant.COLOR_DEL, "");
                String name_font = mAppPref.getString(Constant.NAME_FONT, "");
                themeModel = new ThemeModel(cato,bg_app,color_center,color_end,color_start,color_noti,color_header,color_title_sms,color_content_sms,color_icon,color_del,color_touch,name_font);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This check keeps a model that was already parsed when a later step, such as a
            // preference write, threw. Only a failure before parsing finished falls back to the
            // asset.
            if (themeModel == null) {
                try {
                    JSONObject jsonObject = new JSONObject(readFile());
                    String cato = jsonObject.getString("cato");
                    String bg_app = jsonObject.getString("bg_app");
                    String color_center = jsonObject.getString("color_center");
                    String color_end = jsonObject.getString("color_end");
                    String color_start = jsonObject.getString("color_start");
                    String color_noti = jsonObject.getString("color_noti");
                    String color_header = jsonObject.getString("color_header");
                    String color_title_sms = jsonObject.getString("color_title_sms");
                    String color_content_sms = jsonObject.getString("color_content_sms");
                    String color_icon = jsonObject.getString("color_icon");
                    String color_touch = jsonObject.getString("color_touch");
                    String color_del = jsonObject.getString("color_del");
                    String name_font = jsonObject.getString("name_font");
                    themeModel = new ThemeModel(cato,bg_app,color_center,color_end,color_start,color_noti,color_header,color_title_sms,color_content_sms,color_icon,color_del,color_touch,name_font);
                    // The fallback also resets the selection to the default theme and sets
                    // FIX_THEME.
                    AppPref.getPref(App.getContext()).putBoolean(Constant.FIX_THEME, true);
                    AppPref.getPref(App.getContext()).putString(Constant.NEW_THEME, Constant.DEFAULT_THEME);
                    fromAsset = true;
                } catch (JSONException jsonException) {
                    // If the asset JSON is malformed or lacks any key, themeModel stays null and
                    // the callback receives null.
                    jsonException.printStackTrace();
                }
            }
        }
        return themeModel;
    }

    @Override
    protected void onPostExecute(ThemeModel themeModel) {
        deliverTheme(themeModel);
    }

    protected void deliverTheme(ThemeModel themeModel) {
        super.onPostExecute(themeModel);
        // BASIC_THEME advances only for a non-null model read from the theme file; after the asset
        // fallback or a null result it is left unchanged.
        if (!basicTheme.equals(newTheme)) {
            if (themeModel != null && !fromAsset) {
                mAppPref.putString(Constant.BASIC_THEME, newTheme);
            }
        }
        loadThemeCallback.callBack(themeModel);
    }

    /**
     * Reads the whole bundled default theme description as UTF-8, sizing the buffer from
     * available(). It returns null if the asset cannot be opened or read.
     */
    public String readFile() {
        String contents = null;
        try {
            InputStream stream = App.getContext().getAssets().open("theme/001$default_theme/style_theme.txt");
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            contents = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contents;
    }

}

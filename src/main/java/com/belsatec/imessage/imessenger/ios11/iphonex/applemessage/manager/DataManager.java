/*
 * Lists the file names in two asset folders once, on the first getInstance call, and serves the
 * cached arrays afterwards.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;

import java.io.IOException;

public class DataManager {
    private static DataManager instance;
    private String[] listSticker, listTheme;
    private DataManager() {
        try {
            listSticker = App.getContext().getAssets().list("thumb_bubble");
            listTheme = App.getContext().getAssets().list("thumb_theme_pro");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public String[] getListSticker() {
        return listSticker;
    }
    public String[] getListThemePro() {
        return listTheme;
    }
}

/*
 * Keeps the list of installed themes found on disk and answers theme names by their position in
 * that list. loadThumTheme rebuilds the list by scanning Constant.PATH_THEME. getNameTheme reads
 * whatever the last scan produced and falls back to Constant.DEFAULT_THEME while the list is
 * empty. Both work on the one instance handed out by getInstance.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeFile;

import java.io.File;
import java.util.ArrayList;

public class ThemeManager {

    private static ThemeManager instance = null;
    private ArrayList<ThemeFile> themeFileList = new ArrayList<>();

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ThemeManager getInstance(){
       if (instance == null)
           instance = new ThemeManager();
       return instance;
    }

    /**
     * When the list is non-empty, a pos outside it makes get throw IndexOutOfBoundsException.
     */
    public String getNameTheme(int pos) {
        if (themeFileList.size()>0)
            return themeFileList.get(pos).getThemeNameFile();
        else
            return Constant.DEFAULT_THEME;
    }

    // load theme avaible
    public ArrayList<ThemeFile> loadThumTheme() {
        // The manager's own list is returned, not a copy, so a later scan clears and refills the
        // list that an earlier caller holds.
        themeFileList.clear();
        File folder = new File(Constant.PATH_THEME);
        // if folder PATH_THEME exists, check each theme folder for show
        if (folder.exists()) {
            String[] list = folder.list();
            // list is null when the folder cannot be read or is not a directory.
            for (int i = 0; list != null && i < list.length; i++) {
                File dir = new File(Constant.PATH_THEME + list[i]);
                if (dir.exists()) {
                    File thumbFile = new File(Constant.PATH_THEME + list[i] + "/" + Constant.THUMB_THEME);
                    String pathThumb = Constant.PATH_THEME + list[i] + "/" + Constant.THUMB_THEME;


                    File jsonFile = new File(Constant.PATH_THEME + list[i] + "/" + Constant.JSON_THEME);
                    String pathJson = Constant.PATH_THEME + list[i] + "/" + Constant.JSON_THEME;

                    String nameTheme = list[i];
                    // The text after the first $ becomes the display name, e.g. folder "3$Ocean"
                    // shows as "Ocean"; folders without $ keep their full name.
                    int index = nameTheme.indexOf("$");
                    if (index != -1){
                        nameTheme = nameTheme.substring(index + 1);
                    }
                    // A folder is listed only when both its thumbnail file and its JSON file
                    // exist.
                    if (thumbFile.exists() && jsonFile.exists()) {

                        ThemeFile themeFile = new ThemeFile(nameTheme, list[i], pathThumb, pathJson);
                        themeFileList.add(themeFile);
                    }
                }
            }
        }
        return themeFileList;
    }


}

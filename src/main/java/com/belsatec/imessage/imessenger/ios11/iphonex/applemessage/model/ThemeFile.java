/*
 * Locates one stored theme by display name, file name, thumbnail path and JSON path, all fixed at
 * construction and read through getters.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ThemeFile {

    private String themeName;
    private String pathThumb;
    private String pathJson;
    private String themeNameFile;

    /**
     * Parameter order is name, file name, thumbnail path, JSON path, which differs from the field
     * order, so callers must follow this list.
     */
    public ThemeFile(String themeName, String themeNameFile, String pathThumb, String pathJson) {
        this.themeName = themeName;
        this.pathThumb = pathThumb;
        this.pathJson = pathJson;
        this.themeNameFile = themeNameFile;
    }

    public String getPathJson() {
        return pathJson;
    }

    public String getPathThumb() {
        return pathThumb;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getThemeNameFile() {
        return themeNameFile;
    }

}

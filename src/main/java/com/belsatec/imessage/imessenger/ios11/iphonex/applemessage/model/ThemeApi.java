/*
 * Describes a downloadable theme by name, download count, thumbnail and file links and a state
 * string. Fields are public with getters, and the empty constructor leaves them all null,
 * including the boxed download count.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

public class ThemeApi {

    public String name;
    /**
     * Integer rather than int, so an unset count stays null, and unboxing it to int throws
     * NullPointerException.
     */
    public Integer downloads;
    public String linkThumb;
    public String linkFile;
    public String state;

    public ThemeApi() {
    }

    public ThemeApi(String name, Integer downloads, String linkThumb, String linkFile, String state) {
        this.name = name;
        this.downloads = downloads;
        this.linkThumb = linkThumb;
        this.linkFile = linkFile;
        this.state = state;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public String getLinkFile() {
        return linkFile;
    }

    public String getLinkThumb() {
        return linkThumb;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

}

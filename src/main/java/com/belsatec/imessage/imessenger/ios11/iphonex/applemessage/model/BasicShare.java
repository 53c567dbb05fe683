/*
 * Immutable holder pairing an app's icon and label with a package name and a further name string,
 * all fixed by the constructor and read only through getters.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model;

import android.graphics.drawable.Drawable;

public class BasicShare {

    private Drawable imageApp;
    private String nameApp;
    private String packageName;
    private String name;

    /**
     * Arguments are stored as given, with no null checks or copying.
     */
    public BasicShare(Drawable imageApp, String nameApp, String packageName, String name) {
        this.imageApp = imageApp;
        this.nameApp = nameApp;
        this.packageName = packageName;
        this.name = name;
    }


    public Drawable getImageApp() {
        return imageApp;
    }

    public String getName() {
        return name;
    }

    public String getNameApp() {
        return nameApp;
    }

    public String getPackageName() {
        return packageName;
    }
}

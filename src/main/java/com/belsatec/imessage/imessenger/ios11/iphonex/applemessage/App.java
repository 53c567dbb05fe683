/*
 * Stores the application context in a static field for code that has no Context, and initialises
 * Realm once when the process starts.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

public class App extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until onCreate runs, context and getContext() are null.
        context = getApplicationContext();
        Realm.init(this);
    }

    public static Context getContext() {
        return context;
    }
}

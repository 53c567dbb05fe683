/*
 * Resyncs the stored contact data whenever the system contacts provider reports a change, opening
 * a RealmController for each change and closing it again.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;

public class ContactContentObserver extends ContentObserver {
    private Context mContext;
    public ContactContentObserver(Context ctx) {
        // With no Handler, the system calls onChange directly instead of posting it to a looper
        // thread.
        super(null);
        mContext = ctx;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        // A new controller per change, closed right after, so no realm stays open between
        // notifications.
        RealmController realmController = new RealmController(mContext);
        realmController.updateAllContact(mContext);
        realmController.closeRealm();
    }
}

/*
 * Deletes whole conversations by thread id on a background thread. Each one is removed from the
 * system SMS/MMS provider and, when this app is the default SMS app, from the local Realm cache.
 * No result or callback is produced.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.Telephony;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;

import java.util.ArrayList;

public class DeleteItemMessageAsyncTask extends AsyncTask<Void, Void, Void> {

    private Context mContext;
    private ArrayList<Long> threadIds;

    public DeleteItemMessageAsyncTask(Context context, ArrayList<Long> listIdThread) {
        mContext = context;
        this.threadIds = listIdThread;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return deleteMessages(params);
    }

    protected Void deleteMessages(Void... params) {
        RealmController realmController = new RealmController(mContext);
        for (long id : threadIds) {
            String uri = "content://mms-sms/conversations/" + id;
            mContext.getContentResolver().delete(Uri.parse(uri), null, null);
            String packageName = mContext.getPackageName();
            String defaultSmsApp = Telephony.Sms.getDefaultSmsPackage(mContext);
            // The Realm rows are dropped only when this package is the default SMS app, the case
            // in which the platform lets the provider delete take effect.
            if (packageName.equals(defaultSmsApp)) {
                realmController.removeThreadMessage(id);
            }

        }
        realmController.closeRealm();
        return null;
    }

}

/*
 * Rebuilds the local Realm cache of SMS threads and messages from the phone's message store on a
 * background thread, then signals a listener on the main thread. cacheAllMessages wipes Realm,
 * writes the thread list and then the message contents from SmsPhoneManager, and closes Realm.
 * notifyCallBack then fires a callback that carries no data, so listeners read the fresh cache
 * themselves.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;

public class GetAllMessageAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Callback trả về thread message
     */
    public interface OnFGetThreadMessageCallBack {
        void callBack();
    }

    private OnFGetThreadMessageCallBack onFGetThreadMessageCallBack;
    @SuppressLint("StaticFieldLeak")
    private Context mContext;

    public GetAllMessageAsyncTask(Context mContext, OnFGetThreadMessageCallBack onFGetThreadMessageCallBack) {
        this.onFGetThreadMessageCallBack = onFGetThreadMessageCallBack;
        this.mContext = mContext;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        return cacheAllMessages(voids);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        notifyCallBack(aVoid);
    }

    protected Void cacheAllMessages(Void... params) {
        RealmController realmController = new RealmController(mContext);
        // Clearing before writing means that threads or messages deleted from the phone since the
        // last run do not stay in the cache.
        realmController.clearRealm();
        realmController.putListThreadMessage(SmsPhoneManager.threadMessage(mContext, false));

        realmController.putListMessage(SmsPhoneManager.contentMessage(mContext));

        realmController.closeRealm();
        return null;
    }

    protected void notifyCallBack(Void aVoid) {
        super.onPostExecute(aVoid);
        onFGetThreadMessageCallBack.callBack();
    }
}

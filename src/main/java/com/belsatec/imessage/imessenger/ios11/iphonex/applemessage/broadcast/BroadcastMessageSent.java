/*
 * Receives the app's own send-progress broadcasts and copies each outcome into the Realm store.
 * Each action is the package name plus a suffix from SmsController. SMS and MMS each have two
 * actions: a start action, which copies the newly written provider row into Realm and refreshes
 * its thread, and a finish action, which records the final type. Two further actions mark a
 * message sent or failed by an id carried in the intent. One RealmController is opened per
 * broadcast and closed after whichever branch ran.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;

import java.util.ArrayList;

public class BroadcastMessageSent extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            ItemMessage message;
            RealmController realmController = new RealmController(context);
            // Each branch compares the full action, the package name followed by an SmsController
            // suffix, so at most one branch runs per broadcast.
            if (action.equals(context.getPackageName() + SmsController.SMS_START_SENT)) {
                // The recipient number as the sender put it in the intent; it is used below to
                // find the thread Realm held for this address before the send.
                String address = intent.getStringExtra(SmsController.KEY_NUMBER_YOU);

                // the row this send inserted: sends to several recipients run together
                message = SmsPhoneManager.getNewSms(context, intent.getStringExtra(SmsController.KEY_ITEM_MESSAGE));
                if (message != null) {
                    realmController.putMessage(message);
                    ArrayList<ItemThreadMessage> listAllThread = SmsPhoneManager.threadMessage(context, true,
                            "_id = ?", new String[]{String.valueOf(message.getThreadId())});
                    // The lookup is filtered to the message's thread id, so its first entry is
                    // that thread. It is marked read before saving because the message in it is
                    // outgoing.
                    ItemThreadMessage itemThreadMessage = listAllThread.get(0);
                    itemThreadMessage.setRead(1);
                    realmController.updateThreadMessage(itemThreadMessage);

                    // -1 means Realm holds no thread for the address. If Realm held one under
                    // another id, for example 12 while the provider put this message in 15, then
                    // updateWhenNotFireBase(12, 15) is called.
                    long oldThreadId = realmController.getThreadId(address);
                    if (oldThreadId != -1 && message.getThreadId() != oldThreadId)
                        realmController.updateWhenNotFireBase(oldThreadId, message.getThreadId());
                }
            } else if (action.equals(context.getPackageName() + SmsController.SMS_SENT)) {
                // Takes the row that getNewSms returns for the outbox. If it returns null, nothing
                // is updated.
                message = SmsPhoneManager.getNewSms(context, "outbox");
                if (message != null) {
                    ContentValues values = new ContentValues();
                    boolean errorSend = true;
                    // getResultCode holds the status set by whoever sent this broadcast. Only
                    // Activity.RESULT_OK counts as success, so any other code, such as an
                    // SmsManager error code, marks the message failed.
                    switch (getResultCode()) {
                        case Activity.RESULT_OK:
                            errorSend = false;
                            break;
                    }
                    if (errorSend) {
                        values.put("type", Telephony.Sms.MESSAGE_TYPE_FAILED);
                        message.setType(Telephony.Sms.MESSAGE_TYPE_FAILED);
                    } else {
                        values.put("type", Telephony.Sms.MESSAGE_TYPE_SENT);
                        message.setType(Telephony.Sms.MESSAGE_TYPE_SENT);
                    }

                    // Writes the chosen type into the provider row whose _id matches, then puts
                    // the same type into Realm so both stores agree.
                    context.getContentResolver().update(Uri.parse("content://sms/sent"), values, "_id=" + message.getId(), null);
                    realmController.updateContentMessage(message.getId(), message.getType());

                }
            } else if (action.equals(context.getPackageName() + SmsController.MMS_START_SENT)) {
                // The outbox MMS is stored in Realm, and the first entry of the unfiltered thread
                // lookup is written back.
                message = SmsPhoneManager.getNewMms(context, "outbox");
                if (message != null) {
                    realmController.putMessage(message);
                    ArrayList<ItemThreadMessage> listAllThread = SmsPhoneManager.threadMessage(context, true);
                    realmController.updateThreadMessage(listAllThread.get(0));
                }
            } else if (action.equals(context.getPackageName() + SmsController.MMS_SENT)) {
                // Passes an empty box argument to getNewMms and stores the returned content for
                // the existing message.
                message = SmsPhoneManager.getNewMms(context, "");
                if (message != null)
                    realmController.updateContentMessage(message);
            } else if (action.equals(context.getPackageName() + SmsController.FIRE_BASE_SENT)) {
                // -1 is the default when the extra is absent, and such broadcasts change nothing.
                long messageId = intent.getLongExtra(SmsController.KEY_DATA_FIRE_BASE, -1);
                if (messageId != -1)
                    realmController.updateContentMessage(messageId, Telephony.Sms.MESSAGE_TYPE_SENT);
            } else if (action.equals(context.getPackageName() + SmsController.FIRE_BASE_SENT_ERROR)) {
                long messageId = intent.getLongExtra(SmsController.KEY_DATA_FIRE_BASE, -1);
                if (messageId != -1)
                    realmController.updateContentMessage(messageId, Telephony.Sms.MESSAGE_TYPE_FAILED);
            }
            // Runs after every branch, including when no action matched, and closes the controller
            // opened at the start.
            realmController.closeRealm();
        }
    }
}

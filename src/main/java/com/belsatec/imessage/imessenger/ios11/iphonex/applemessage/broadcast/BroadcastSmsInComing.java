/*
 * Handles an incoming SMS broadcast. The message parts are joined into one body, and the message
 * is written to the inbox here when this app is the default SMS app. The newest inbox row is then
 * read back and copied into Realm. The thread is marked read when one of three conversation
 * screens shows it; otherwise the unread count is stored and put on the launcher badge. When
 * updateThreadMessageGetNotification returns false, sound plays and ChildEventListener starts with
 * the message id.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentNewMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentReplyMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service.ChildEventListener;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BroadcastSmsInComing extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            final RealmController controller = new RealmController(context);
            // The platform leaves storing incoming SMS to the default SMS app, so the insert below
            // only happens in that role.
            boolean isDefaultSms = context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));

            // Long texts arrive as several parts. Their bodies are joined in order, for example
            // "Hel" and "lo" give "Hello", while the address keeps the last part's sender.
            SmsMessage[] msgs = Telephony.Sms.Intents.getMessagesFromIntent(intent);
            String address = "", body = "";
            for (SmsMessage sms : msgs) {
                address = sms.getOriginatingAddress();
                body = body + sms.getDisplayMessageBody();
            }
            if (isDefaultSms) {
                ContentValues values = new ContentValues();
                values.put(Telephony.Sms.ADDRESS, address);
                values.put(Telephony.Sms.BODY, body);
                values.put(Telephony.Sms.DATE, System.currentTimeMillis());
                context.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
            }

            // The message is read back from the provider so it carries the provider's id and
            // thread id.
            ItemMessage message = SmsPhoneManager.getNewSms(context, "inbox");
            if (message != null) {
                boolean isNotification;
                boolean notReadYet = true;

                // Read before putMessage stores this message, so it reflects the thread Realm held
                // for the address beforehand.
                long oldThreadId = controller.getThreadId(address);
                ArrayList<ItemThreadMessage> listAllThread = SmsPhoneManager.threadMessage(context, true);
                if (listAllThread.size() > 0) {
                    ItemThreadMessage itemThreadMessage = listAllThread.get(0);
                    // Concatenating with "" makes both sides strings, so the ids compare by value
                    // whatever numeric type each field holds.
                    if (("" + message.getThreadId()).equals("" + FragmentContentMessage.idThread)
                            || ("" + message.getThreadId()).equals("" + FragmentReplyMessage.threadId)
                            || ("" + message.getThreadId()).equals("" + FragmentNewMessage.idthread)) {
                        itemThreadMessage.setRead(1);
                        notReadYet = false;
                    } else
                        itemThreadMessage.setRead(0);

                    isNotification = controller.updateThreadMessageGetNotification(itemThreadMessage);
                } else {
                    // When no threads are returned, no badge update happens and isNotification is
                    // false, so the sound and the service still run.
                    notReadYet = false;
                    isNotification = false;
                }

                if (oldThreadId != -1 && message.getThreadId() != oldThreadId)
                    controller.updateWhenNotFireBase(oldThreadId, message.getThreadId());
                controller.putMessage(message);

                if (notReadYet) {
                    int count = controller.getNotReadThreadMessage();
                    AppPref.getPref(context).putInt(Constant.COUNT_NOT_READ, count);
                    ShortcutBadger.applyCount(context, count);
                }

                if (!isNotification) {
                    UIHelpers.playSoundAndVirate(App.getContext());
                    Intent serviceIntent = new Intent(App.getContext(), ChildEventListener.class);
                    serviceIntent.putExtra(Constant.KEY_SMS_ID, message.getId());
                    context.startService(serviceIntent);
                }
            }
            controller.closeRealm();
        }
    }
}

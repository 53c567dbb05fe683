/*
 * Handles incoming MMS. The PushReceiver base class processes the push first. Then, for the
 * package's own MMS_RECEIVER action, the newest inbox MMS is copied into Realm and the first
 * thread from the lookup is refreshed. The unread total is recounted into preferences and onto the
 * launcher badge unless the open conversation screen matches. Sound and vibration follow.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import android.content.Context;
import android.content.Intent;

import com.android.mms.transaction.PushReceiver;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentNewMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentReplyMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

import me.leolin.shortcutbadger.ShortcutBadger;

public class BroadcastMms extends PushReceiver {
    @Override
    public void onReceive(final Context context, Intent intent) {
        // The base class runs first for every intent, whatever its action.
        super.onReceive(context, intent);
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(context.getPackageName() + ".MMS_RECEIVER")) {
                ItemMessage messageMms = SmsPhoneManager.getNewMms(context, "inbox");
                if (messageMms != null) {
                    RealmController controller = new RealmController(context);
                    controller.putMessage(messageMms);

                    ItemThreadMessage thread = SmsPhoneManager.threadMessage(context, true).get(0);
                    controller.updateThreadMessage(thread);
                    // The badge is left unchanged only when FragmentContentMessage shows the
                    // refreshed thread and neither the reply screen nor the new-message screen
                    // holds the message's thread. Every other case recounts unread threads. Ids
                    // are compared as strings built by concatenation.
                    if (FragmentContentMessage.idThread == thread.getThreadId()
                            && !("" + messageMms.getThreadId()).equals("" + FragmentReplyMessage.threadId)
                            && !("" + messageMms.getThreadId()).equals("" + FragmentNewMessage.idthread)) {
                    } else {
                        int count = controller.getNotReadThreadMessage();
                        AppPref.getPref(context).putInt(Constant.COUNT_NOT_READ, count);
                        ShortcutBadger.applyCount(context, count);
                    }

                    controller.closeRealm();
                    // Sound and vibration follow every stored MMS in either branch, after the
                    // Realm is closed.
                    UIHelpers.playSoundAndVirate(App.getContext());
                }
            }
        }
    }


}

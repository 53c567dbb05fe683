package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import android.content.Context;
import android.content.Intent;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.klinker.android.send_message.MmsSentReceiver;

/**
 * The system's sent report of an MMS: klinker moves the row to the sent box, then
 * BroadcastMessageSent updates the stored message.
 */
public class BroadcastMmsSent extends MmsSentReceiver {
    @Override
    public void updateInInternalDatabase(Context context, Intent intent, int resultCode) {
        super.updateInInternalDatabase(context, intent, resultCode);
        context.sendBroadcast(new Intent(context.getPackageName() + SmsController.MMS_SENT));
    }
}

package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.klinker.android.send_message.MmsReceivedReceiver;

/**
 * klinker calls it once a downloaded MMS is in content://mms/inbox; BroadcastMms takes it from
 * there.
 */
public class BroadcastMmsReceived extends MmsReceivedReceiver {
    @Override
    public void onMessageReceived(Context context, Uri uri) {
        context.sendBroadcast(new Intent(context.getPackageName() + SmsController.MMS_RECEIVER));
    }

    @Override
    public void onError(Context context, String error) {
    }
}

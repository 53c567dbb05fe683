/*
 * Sends outgoing SMS and MMS messages on background threads and reports progress through
 * broadcasts whose actions are the app package name plus one of the suffix constants below. The
 * public entry points sleep for a caller-given delay and then pass each recipient to the private
 * sentMessage. That method routes type 0 to the SMS path and any other type to the MMS path, then
 * broadcasts the intent those paths filled in. The SMS path first records the message in the
 * system SMS provider as an outbox row. Both paths use the user's saved SIM subscription when two
 * SIMs are ready on Android 5.1 or later, and a static MmsUtils holds the current MMS APN values
 * between calls.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller;

import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.SimNoInfo;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SimManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.MmsUtils;
import com.klinker.android.send_message.ApnUtils;
import com.klinker.android.send_message.Message;
import com.klinker.android.send_message.Settings;
import com.klinker.android.send_message.Transaction;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.ArrayList;
import java.util.List;

public class SmsController {

    /**
     * Action suffixes, each appended to context.getPackageName(); for example, package "a.b" with
     * SMS_SENT gives the action "a.b.SMS_SENT".
     */
    public static final String SMS_START_SENT = ".SMS_START_SENT";
    public static final String SMS_SENT = ".SMS_SENT";
    public static final String MMS_START_SENT = ".MMS_START_SENT";
    public static final String MMS_RECEIVER = ".MMS_RECEIVER";
    public static final String MMS_SENT = ".MMS_SENT";
    public static final String FIRE_BASE_SENT = ".FIRE_BASE_SENT";
    public static final String FIRE_BASE_SENT_ERROR = ".FIRE_BASE_SENT_ERROR";


    /**
     * Extra keys: KEY_ITEM_MESSAGE carries the id of the inserted provider row, KEY_NUMBER_YOU the
     * recipient number, and KEY_DATA_FIRE_BASE the item id in the result broadcasts.
     */
    public static final String KEY_ITEM_MESSAGE = "KEY_ITEM_MESSAGE";
    public static final String KEY_NUMBER_YOU = "KEY_NUMBER_YOU";
    public static final String KEY_DATA_FIRE_BASE = "key_data_fire_base";




    /**
     * Shared across calls; the APN listener in sendMMSNotFireBase replaces it once default APNs
     * finish loading.
     */
    private static MmsUtils mmsUtils;

    private static void sendSmsNotFireBase(Intent intent, Context context, final ItemMessage itemMessage, final String numberSend) {
        try {
            intent.setAction(context.getPackageName() + SMS_START_SENT);
            intent.putExtra(KEY_NUMBER_YOU, numberSend);
            ContentValues values = new ContentValues();
            values.put("address", numberSend);
            values.put("body", itemMessage.getBody());
            values.put("date", System.currentTimeMillis() + "");
            values.put("read", 1);
            values.put("type", Telephony.Sms.MESSAGE_TYPE_OUTBOX);

            Uri row = context.getContentResolver().insert(Uri.parse("content://sms/"), values);
            intent.putExtra(KEY_ITEM_MESSAGE, row.getLastPathSegment());
            SmsManager smsManager = SmsManager.getDefault();
            ArrayList<String> parts = smsManager.divideMessage(itemMessage.getBody());

            // One PendingIntent with request code 0 and no flags serves every send, so the system
            // reports completion as a broadcast with this package-based SMS_SENT action.
            Intent intentSend = new Intent(context.getPackageName() + SMS_SENT);
            PendingIntent pendingIntentSent = PendingIntent.getBroadcast(context, 0, intentSend, 0);

            SimNoInfo simStatusInfo = SimNoInfo.getInstance(context);
            // Subscription-specific sending needs both SIMs ready and API 22 or later, where
            // getSmsManagerForSubscriptionId exists; in any other case the default SmsManager
            // sends.
            if (simStatusInfo.isSIM1Ready() && simStatusInfo.isSIM2Ready() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                try {
                    AppPref sharedPreferences = AppPref.getPref(context);
                    // The stored SELECT_SIM index (default 0) picks an entry from the subscription
                    // list; an index past the end, or a null list, throws and lands in the
                    // fallback below.
                    int simIndex = sharedPreferences.getInt(Constant.SELECT_SIM, 0);
                    List<SubscriptionInfo> subscriptionInfos = SimManager.getInstance().getSubscriptionInfoList();
                    SubscriptionInfo subscriptionInfo = subscriptionInfos.get(simIndex);
                    int subscriptionId = subscriptionInfo.getSubscriptionId();
                    // Bodies that divideMessage keeps in one part (160 GSM or 70 Unicode chars) go
                    // as one part. Longer ones are split by divideMessage and sent multipart.
                    if (parts.size() <= 1) {
                        SmsManager subscriptionSmsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
                        subscriptionSmsManager.sendTextMessage(numberSend, null, itemMessage.getBody(), pendingIntentSent, null);
                    } else {
                        // Only one sent intent is supplied, however many parts divideMessage
                        // produced.
                        ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                        sentIntents.add(pendingIntentSent);
                        SmsManager subscriptionSmsManager = SmsManager.getSmsManagerForSubscriptionId(subscriptionId);
                        subscriptionSmsManager.sendMultipartTextMessage(numberSend, null, parts, sentIntents, null);
                    }
                } catch (Exception e) {
                    // selected SIM could not send, fall back to the default SmsManager
                    if (parts.size() <= 1) {
                        smsManager.sendTextMessage(numberSend, null, itemMessage.getBody(), pendingIntentSent, null);
                    } else {
                        ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                        sentIntents.add(pendingIntentSent);
                        smsManager.sendMultipartTextMessage(numberSend, null, parts, sentIntents, null);
                    }
                }
            } else {
                if (parts.size() <= 1) {
                    smsManager.sendTextMessage(numberSend, null, itemMessage.getBody(), pendingIntentSent, null);
                } else {
                    ArrayList<PendingIntent> sentIntents = new ArrayList<>();
                    sentIntents.add(pendingIntentSent);
                    smsManager.sendMultipartTextMessage(numberSend, null, parts, sentIntents, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds MMS send settings from the cached APN values, chooses the SIM as the SMS path does,
     * attaches the payload and hands it to the library's Transaction. The intent's action is set
     * to MMS_START_SENT only after sendNewMessage returns, so an exception anywhere leaves the
     * action unset when the caller broadcasts it.
     */
    private static void sendMMSNotFireBase(Intent intent, Context context, final ItemMessage itemMessage, final String numberSend) {
        try {
            mmsUtils = MmsUtils.get(context);
            // init apns settings
            if (TextUtils.isEmpty(mmsUtils.getMmsc())) {
                // With no known MMSC, default APNs are loaded, and the listener reloads mmsUtils
                // with its second argument set to true when loading finishes.
                ApnUtils.initDefaultApns(context, new ApnUtils.OnApnFinishedListener() {
                    @Override
                    public void onFinished() {
                        mmsUtils = MmsUtils.get(context, true);
                    }
                });
            }
            Settings sendSettings = new Settings();
            sendSettings.setMmsc(mmsUtils.getMmsc());
            sendSettings.setProxy(mmsUtils.getMmsProxy());
            sendSettings.setPort(mmsUtils.getMmsPort());
            sendSettings.setUseSystemSending(true);

            SimNoInfo simStatusInfo = SimNoInfo.getInstance(context);
            // Same SIM rule as the SMS path but with no per-SIM fallback: an invalid stored index
            // throws and the whole send is dropped by the outer catch.
            if (simStatusInfo.isSIM1Ready() && simStatusInfo.isSIM2Ready() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                AppPref sharedPreferences = AppPref.getPref(context);
                int simIndex = sharedPreferences.getInt(Constant.SELECT_SIM, 0);
                List<SubscriptionInfo> subscriptionInfos = SimManager.getInstance().getSubscriptionInfoList();
                SubscriptionInfo subscriptionInfo = subscriptionInfos.get(simIndex);
                int subscriptionId = subscriptionInfo.getSubscriptionId();
                sendSettings.setSubscriptionId(subscriptionId);
            }

            Transaction sendTransaction = new Transaction(context, sendSettings);
            Message message = new Message(itemMessage.getBody(), numberSend);
            // Type 1 payload bytes are decoded into a Bitmap and attached as an image; every other
            // type reaching this path is attached as audio bytes.
            if (itemMessage.getTypeMMS() == 1) {
                message.addImage(HelpUtils.byteToBitmap(itemMessage.getDataMMS()));
            } else {
                message.addAudio(itemMessage.getDataMMS());
            }
            sendTransaction.sendNewMessage(message, 0L);
            intent.setAction(context.getPackageName() + MMS_START_SENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts FIRE_BASE_SENT on success or FIRE_BASE_SENT_ERROR otherwise, both carrying idItem
     * under KEY_DATA_FIRE_BASE.
     */
    private static void sentBroadcastRequest(Context context, long idItem, boolean isSuccess) {
        if (isSuccess) {
            Intent intent = new Intent(context.getPackageName() + FIRE_BASE_SENT);
            intent.putExtra(KEY_DATA_FIRE_BASE, idItem);
            context.sendBroadcast(intent);
        } else {
            Intent intent = new Intent(context.getPackageName() + FIRE_BASE_SENT_ERROR);
            intent.putExtra(KEY_DATA_FIRE_BASE, idItem);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Dispatches one recipient: type 0 takes the SMS path and every other type the MMS path. The
     * intent is broadcast afterwards even if the send path failed before giving it an action.
     */
    private static void sentMessage(Context context, ItemMessage itemMessage, String numberSend, String pathUrl, String nameSend) {
        try {
            SharePreManager.getInstance(context).getMyNumberPhone();
            Intent intent = new Intent();

            new RealmController(context);
            if (itemMessage.getTypeMMS() == 0) {//if tin nhan sms
                sendSmsNotFireBase(intent, context, itemMessage, numberSend);
                context.sendBroadcast(intent);
            } else {//if tin nhan mms
                sendMMSNotFireBase(intent, context, itemMessage, numberSend);
                context.sendBroadcast(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts one thread that waits delay ms, then sends to the recipients in list order, pausing 3
     * s after types 0 and 3 and 6 s after any other type. For example, three SMS recipients with
     * delay 1000 finish dispatching about 1000 + 3×3000 = 10000 ms after the call. An interrupt
     * ends the loop, so any remaining recipients are not sent.
     */
    public static void sentMessage(Context context, ItemMessage itemMessage, ArrayList<String> numberSend, long delay, String pathUrl, String nameSent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    for (int i = 0; i < numberSend.size(); i++) {
                        sentMessage(context, itemMessage, numberSend.get(i), pathUrl, nameSent);
                        if (itemMessage.getTypeMMS() == 0 || itemMessage.getTypeMMS() == 3) {
                            Thread.sleep(3000);
                        } else {
                            Thread.sleep(6000);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Single-recipient variant on its own thread. When typeThreadNull is -1 and the type is 4, it
     * first stores a new thread record built from the message, marked unread and with an
     * attachment, and then sends and pauses as in the list version.
     */
    public static void sentOneMessage(Context context, ItemMessage itemMessage, String numberSend, long delay, String pathUrl, long typeThreadNull) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    RealmController realmController = new RealmController(context);
                    if (typeThreadNull == -1 && itemMessage.getTypeMMS() == 4) {
                        ItemThreadMessage itemThread = new ItemThreadMessage();
                        // The record stores the converted form of numberSend, while the name and
                        // photo lookup below uses the raw number.
                        String number = HelpUtils.convertNumberToNothing(numberSend, App.getContext());

                        if (itemMessage.getTypeMMS() == 8) {
                            itemThread.setBody("<sticker>");
                        } else {
                            itemThread.setBody(itemMessage.getBody());
                        }
                        itemThread.setThreadId(itemMessage.getThreadId());
                        itemThread.setNumber(number);
                        itemThread.setDate(itemMessage.getDate());
                        itemThread.setRead(0);
                        itemThread.setHasAttach(1);
                        // The returned array supplies the contact name at index 0 and the photo
                        // URI at index 1.
                        String[] nameUri = SmsPhoneManager.getNamePhoto(App.getContext(), numberSend);
                        itemThread.setName(nameUri[0]);
                        itemThread.setUriPhoto(nameUri[1]);

                        realmController.putThreadMessage(itemThread);
                    }
                    sentMessage(context, itemMessage, numberSend, pathUrl, "");
                    if (itemMessage.getTypeMMS() == 0 || itemMessage.getTypeMMS() == 3) {
                        Thread.sleep(3000);
                    } else {
                        Thread.sleep(6000);
                    }
                    // Closes the RealmController opened at the start of this run once sending and
                    // the pause are done.
                    realmController.closeRealm();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}

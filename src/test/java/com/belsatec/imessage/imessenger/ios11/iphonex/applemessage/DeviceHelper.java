package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.android.internal.telephony.ISms;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentNewMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentReplyMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.google.android.mms.pdu_alt.EncodedStringValue;
import com.google.android.mms.pdu_alt.PduBody;
import com.google.android.mms.pdu_alt.PduComposer;
import com.google.android.mms.pdu_alt.PduPart;
import com.google.android.mms.pdu_alt.SendReq;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import device.ContactsProvider;
import device.MediaProvider;
import device.TelephonyProvider;

/**
 * The device under Robolectric, shared by the tests and the start example: its telephony,
 * contacts and media providers (stand-ins in stubs/device), the manifest's permissions granted, a
 * ready SIM from the US and this app as the default SMS app; and messages, contacts and pictures
 * put on it.
 */
public class DeviceHelper {

    public static void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo telephony = new ProviderInfo();
        telephony.authority = "sms;mms;mms-sms";
        Robolectric.buildContentProvider(TelephonyProvider.class).create(telephony);
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
        ShadowTelephonyManager sim = shadowOf(app.getSystemService(TelephonyManager.class));
        sim.setSimState(TelephonyManager.SIM_STATE_READY);
        sim.setSimCountryIso("us");
        sim.setNetworkCountryIso("us");
        // a US carrier with one MMS access point, which klinker picks from its list; mobile data on
        sim.setNetworkOperator("311480");
        sim.setDataEnabled(true);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.getPackageName());
        // the phone's SMS service: SmsManager.divideMessage asks it which SIM to split for, klinker
        // asks it for the carrier's MMS settings (none: the defaults)
        Object smsService = new Object() {
            public IBinder asBinder() {
                return new Binder();
            }

            public Bundle getCarrierConfigValuesForSubscriber(int subId) {
                return new Bundle();
            }
        };
        ShadowServiceManager.addBinderService("isms", ISms.class, ReflectionHelpers.createDelegatingProxy(ISms.class, smsService));
        // Robolectric keeps the app's classes from test to test, so a screen an earlier test left
        // open would still mark its thread as open, the preferences singleton would still read an
        // earlier test's application and the theme folder would lie in an earlier test's storage;
        // a process starts with none of them.
        Constant.PATH_THEME = Environment.getExternalStorageDirectory() + "/Android/data/"
                + app.getPackageName() + "/.theme/";
        FragmentContentMessage.idThread = -1;
        FragmentNewMessage.idthread = -1;
        FragmentReplyMessage.threadId = 0;
        Field preferences = SharePreManager.class.getDeclaredField("sharePreManager");
        preferences.setAccessible(true);
        preferences.set(null, null);
    }

    /** An SMS; type is the box (1 inbox, 2 sent, ...), date in ms. */
    public static Uri putSms(String address, int type, long date, String body, int read) {
        ContentValues values = new ContentValues();
        values.put(Telephony.Sms.ADDRESS, address);
        values.put(Telephony.Sms.TYPE, type);
        values.put(Telephony.Sms.DATE, date);
        values.put(Telephony.Sms.BODY, body);
        values.put(Telephony.Sms.READ, read);
        return resolver().insert(Telephony.Sms.CONTENT_URI, values);
    }

    /** An MMS with a text part and a small picture part; box 1 inbox, 2 sent; date in ms. */
    public static Uri putMms(String address, int box, long date, String text, int read) throws IOException {
        ContentResolver resolver = resolver();
        ContentValues values = new ContentValues();
        values.put(Telephony.Mms.THREAD_ID, Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), address));
        values.put(Telephony.Mms.MESSAGE_BOX, box);
        values.put(Telephony.Mms.DATE, date / 1000);
        values.put(Telephony.Mms.READ, read);
        Uri mms = resolver.insert(Telephony.Mms.CONTENT_URI, values);
        Uri parts = Uri.withAppendedPath(mms, "part");
        ContentValues textPart = new ContentValues();
        textPart.put(Telephony.Mms.Part.CONTENT_TYPE, "text/plain");
        textPart.put(Telephony.Mms.Part.TEXT, text);
        resolver.insert(parts, textPart);
        ContentValues imagePart = new ContentValues();
        imagePart.put(Telephony.Mms.Part.CONTENT_TYPE, "image/png");
        try (OutputStream out = resolver.openOutputStream(resolver.insert(parts, imagePart))) {
            out.write(png());
        }
        return mms;
    }

    /** A contact with one number; returns its id. */
    public static long putContact(String name, String number) {
        ContentValues contact = new ContentValues();
        contact.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        long id = ContentUris.parseId(resolver().insert(ContactsContract.Contacts.CONTENT_URI, contact));
        ContentValues phone = new ContentValues();
        phone.put(ContactsContract.CommonDataKinds.Phone.CONTACT_ID, id);
        phone.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
        resolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phone);
        return id;
    }

    /** Renames a contact; observers of Contacts.CONTENT_URI hear of it. */
    public static void renameContact(long id, String name) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
        resolver().update(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id), values, null, null);
    }

    /** A small PNG in the device's Pictures folder, in the media store; dateModified in seconds. */
    public static Uri putPicture(String name, long dateModified) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(png());
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getPath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, dateModified);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateModified);
        return resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * An SMS arrives: the SMS_DELIVER broadcast the system sends the default SMS app, with one
     * GSM SMS-DELIVER PDU (international sender, 7-bit text of plain ASCII letters, digits and
     * punctuation).
     */
    public static void receiveSms(String address, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        String digits = address.replace("+", "");
        pdu.write(0x00); // no service centre address
        pdu.write(0x04); // SMS-DELIVER, no more messages
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        String padded = digits.length() % 2 == 0 ? digits : digits + "F";
        for (int i = 0; i < padded.length(); i += 2) {
            pdu.write(Character.digit(padded.charAt(i + 1), 16) << 4 | Character.digit(padded.charAt(i), 16));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x00); // GSM 7-bit alphabet
        pdu.write(new byte[]{0x42, 0x10, 0x51, 0x21, 0x00, 0x00, 0x00}, 0, 7); // 2024-01-15 12:00:00
        pdu.write(body.length());
        int bits = 0;
        int packed = 0;
        for (char c : body.toCharArray()) {
            packed |= c << bits;
            bits += 7;
            for (; bits >= 8; bits -= 8, packed >>>= 8) {
                pdu.write(packed & 0xFF);
            }
        }
        if (bits > 0) {
            pdu.write(packed);
        }
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_DELIVER_ACTION);
        intent.putExtra("pdus", new Object[]{pdu.toByteArray()});
        intent.putExtra("format", SmsMessage.FORMAT_3GPP);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An MMS with a text and a small picture arrives: the WAP_PUSH_DELIVER broadcast the system
     * sends the default SMS app, with an M-Notification.ind PDU; then the carrier's server answers
     * the download the app asks for: an M-Retrieve.conf PDU written to the app's content uri and
     * the app's PendingIntent sent with RESULT_OK.
     */
    public static void receiveMms(String address, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream push = new ByteArrayOutputStream();
        // notification-ind, transaction "t", version 1.2, class personal, size 100, expiry in 100 s,
        // then the content location, a new one each time
        for (int b : new int[]{0x8C, 0x82, 0x98, 't', 0, 0x8D, 0x92, 0x8A, 0x80, 0x8E, 1, 100, 0x88, 3, 0x81, 1, 100, 0x83})
            push.write(b);
        push.write(("http://mmsc.example.com/" + UUID.randomUUID() + "\0").getBytes());
        Intent wapPush = new Intent(Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION).setPackage(app.getPackageName())
                .setType("application/vnd.wap.mms-message").putExtra("data", push.toByteArray());
        // the system hands it to the default SMS app's receiver of MMS pushes
        ActivityInfo receiver = app.getPackageManager().queryBroadcastReceivers(wapPush, 0).get(0).activityInfo;
        app.sendBroadcast(wapPush.setClassName(receiver.packageName, receiver.name));
        ShadowSmsManager mmsService = shadowOf(SmsManager.getDefault());
        waitUntil(() -> mmsService.getLastDownloadedMultimediaMessageParams() != null);
        ShadowSmsManager.DownloadMultimediaMessageParams download = mmsService.getLastDownloadedMultimediaMessageParams();
        mmsService.clearLastDownloadedMultimediaMessageParams();
        // the download ends in a new second, so that two MMS in a row (dated in seconds) keep their order
        Thread.sleep(1000 - System.currentTimeMillis() % 1000);

        // klinker composes M-Send.req alone; M-Retrieve.conf has the same headers and body
        SendReq conf = new SendReq();
        conf.setFrom(new EncodedStringValue(address));
        conf.addTo(new EncodedStringValue("+15550109999")); // this phone
        conf.setDate(System.currentTimeMillis() / 1000);
        PduBody body = new PduBody();
        body.addPart(part("text/plain", "text.txt", text.getBytes()));
        body.addPart(part("image/png", "picture.png", png()));
        conf.setBody(body);
        byte[] pdu = new PduComposer(app, conf).make();
        pdu[1] = (byte) 0x84; // message type retrieve-conf in place of send-req
        try (OutputStream out = resolver().openOutputStream(download.getContentUri())) {
            out.write(pdu);
        }
        download.getDownloadedIntent().send(app, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PduPart part(String type, String name, byte[] data) {
        PduPart part = new PduPart();
        part.setContentType(type.getBytes());
        part.setName(name.getBytes());
        part.setData(data);
        return part;
    }

    /**
     * Runs the main looper, its clock and the app's background work until the condition holds,
     * for at most 20 seconds.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A finger down and up in the middle of the view. */
    public static void tap(View view) {
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** How many rows of the uri match the selection. */
    public static int count(String uri, String selection, String... args) {
        try (Cursor cursor = resolver().query(Uri.parse(uri), null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** A 40x40 PNG of one colour. */
    public static byte[] png() throws IOException {
        BufferedImage image = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 40; y++)
                image.setRGB(x, y, 0x3478F6);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

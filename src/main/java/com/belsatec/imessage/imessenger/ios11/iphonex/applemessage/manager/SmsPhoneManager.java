/*
 * Reads SMS and MMS rows, conversation threads and contact details from Android's telephony and
 * contacts content providers and turns them into ItemMessage and ItemThreadMessage objects, and
 * writes deletions and read flags back. contentMessage and getNewMms build each MMS from its
 * parts: getMmsText takes the first plain-text part, getMmsImg decodes an image part, and LoadRaw
 * reads an audio part through inputStreamToByteArray when no image was found. threadMessage
 * resolves each conversation's recipient through getContactNumber and then getNamePhoto.
 * delContentMessage and readAllThreadMessage change both the provider and the Realm copy through a
 * RealmController that each call creates and closes itself. All methods are static and the class
 * holds no fields, so nothing is shared between calls.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.Telephony;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SmsPhoneManager {

    /**
     * Collects every SMS and then every MMS into one list sorted by date. The typeMMS field tells
     * the kinds apart: 0 for SMS, 1 for an MMS with a decodable image, and 2 for any other MMS,
     * whose data is then the audio bytes or null.
     */
    public static ArrayList<ItemMessage> contentMessage(Context context) {
        ArrayList<ItemMessage> itemMessageList = new ArrayList<>();
        // get message sms
        Uri allMessage = Uri.parse("content://sms");
        // query all message type sms
        final String[] projectionSMS = new String[]{Telephony.Sms.BODY, Telephony.Sms._ID, Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.THREAD_ID};
        // A null cursor skips the SMS pass without error, and the MMS pass still runs.
        Cursor c = context.getContentResolver().query(allMessage, projectionSMS, null, null,
                null);
        if (c != null) {
            while (c.moveToNext()) {
                long messageId = c.getLong(c.getColumnIndex(Telephony.Sms._ID));
                long threadId = c.getLong(c.getColumnIndex(Telephony.Sms.THREAD_ID));
                String messageBody = c.getString(c.getColumnIndex(Telephony.Sms.BODY));
                int typeMessage = c.getInt(c.getColumnIndex(Telephony.Sms.TYPE));
                long dateMsg = c.getLong(c.getColumnIndex(Telephony.Sms.DATE));

                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setBody(messageBody);
                itemMessage.setTypeMMS(0);
                itemMessage.setDate(dateMsg);
                itemMessage.setId(messageId);
                itemMessage.setThreadId(threadId);
                itemMessage.setType(typeMessage);

                itemMessageList.add(itemMessage);
            }
            c.close();
        }

        // get message mms
        allMessage = Uri.parse("content://mms");
        //query all message type Mms
        final String[] projectionMMS = new String[]{Telephony.Mms.MESSAGE_BOX, Telephony.Mms._ID, Telephony.Mms.DATE, Telephony.Mms.STATUS, Telephony.Mms.THREAD_ID};
        c = context.getContentResolver().query(allMessage, projectionMMS, null, null, null);
        if (c != null) {
            while (c.moveToNext()) {
                long messageId = c.getLong(c.getColumnIndex(Telephony.Mms._ID));
                long threadId = c.getLong(c.getColumnIndex(Telephony.Mms.THREAD_ID));

                int typeMessage = c.getInt(c.getColumnIndex(Telephony.Mms.MESSAGE_BOX));
                // The MMS provider stores DATE in seconds while SMS DATE is in milliseconds, so
                // multiplying by 1000 puts both on one scale for the sort below; e.g. 1500000000 s
                // becomes 1500000000000 ms.
                long dateMsg = c.getLong(c.getColumnIndex(Telephony.Mms.DATE)) * 1000;
                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setBody(getMmsText(context, messageId));
                itemMessage.setDate(dateMsg);
                itemMessage.setId(messageId);
                itemMessage.setThreadId(threadId);
                itemMessage.setType(typeMessage);

                // The image takes priority: an MMS with both an image part and an audio part is
                // stored as typeMMS 1, and its audio is never read.
                Bitmap bitmap = getMmsImg(context, messageId);
                if (bitmap != null) {
                    itemMessage.setTypeMMS(1);
                    // The bitmap goes through getResizedBitmap with 600 before conversion to
                    // bytes, unlike getNewMms, which converts the decoded bitmap directly.
                    byte[] bytebitmap = HelpUtils.bitmapToByte(SoundAndImageUtils.getResizedBitmap(bitmap, 600));
                    itemMessage.setDataMMS(bytebitmap);
                } else {
                    itemMessage.setTypeMMS(2);
                    // Any exception from LoadRaw, such as substring failing on a content type
                    // shorter than five characters, is caught here and leaves the data null, so
                    // one bad part does not abort the whole listing.
                    try {
                        byte[] byteAudio = LoadRaw(context, messageId);
                        itemMessage.setDataMMS(byteAudio);
                    } catch (Exception e) {
                        itemMessage.setDataMMS(null);
                    }
                }
                itemMessageList.add(itemMessage);
            }
            c.close();
        }

        // Compares the dates as decimal strings, character by character, giving oldest first. For
        // values with the same number of digits this matches numeric order, e.g. "1500000000000"
        // sorts before "1600000000000".
        Collections.sort(itemMessageList, new Comparator<ItemMessage>() {
            @Override
            public int compare(ItemMessage itemMessage, ItemMessage t1) {
                String ms1 = "" + itemMessage.getDate();
                String ms2 = "" + t1.getDate();
                return ms1.compareTo(ms2);
            }
        });

        return itemMessageList;
    }

    /**
     * Finds the audio part of MMS mid and returns its raw bytes, or null when there is no audio
     * part or the read fails. Every part row is checked, and when several are audio the last one
     * in cursor order is used, because partURI is overwritten each time.
     */
    private static byte[] LoadRaw(Context context, long mid) {
        byte[] bytes = null;
        Uri partURI = null;
        Uri uri = Uri.parse("content://mms/part/");

        final String selection = Telephony.Mms.Part.MSG_ID + "=" + mid;

        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    @SuppressLint("Range") String part_id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    @SuppressLint("Range") String type = cursor.getString(cursor.getColumnIndex(Telephony.Mms.Part.CONTENT_TYPE));
                    if (part_id != null) {
                        if (part_id != null && type.substring(0, 5).equals("audio")) {

                            partURI = Uri.parse("content://mms/part/" + part_id);
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // The stream is closed in finally whether or not the read succeeded.
        if (partURI != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(partURI);
                if (is != null) {
                    bytes = inputStreamToByteArray(is);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bytes;
    }

    /**
     * Copies the stream into a byte array in 16384-byte chunks until read returns -1; e.g. a
     * 40000-byte part takes reads of 16384, 16384 and 7232 bytes. The caller owns the stream and
     * closes it.
     */
    private static byte[] inputStreamToByteArray(final InputStream stream) throws IOException {
        byte[] buffer = new byte[16384];
        int bytesRead;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        while ((bytesRead = stream.read(buffer, 0, buffer.length)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        output.flush();
        return output.toByteArray();
    }

    // delete message sms or mms
    public static void delContentMessage(Context context, long id, int typeMMS) {

        // typeMMS 1 and 2 are rows of the MMS provider, the others of the SMS provider
        String messageUri = (typeMMS == 1 || typeMMS == 2 ? "content://mms/" : "content://sms/") + id;
        // Deletes the row from the phone's provider first, then the copy kept in Realm under the
        // same id and typeMMS.
        context.getContentResolver().delete(Uri.parse(messageUri), null, null);
        // delete contentMessage in realm
        RealmController realmControllerThreadMessage = new RealmController(App.getContext());
        realmControllerThreadMessage.delContentMessage(id, typeMMS);
        realmControllerThreadMessage.closeRealm();

    }


    // get phone number
    private static String getContactNumber(Context context, long personId) {
        // Looks up a canonical-address row by its id and returns the first column of the first
        // row; the empty string stays when there is no row or no cursor.
        String phoneNumber = "";

        Cursor phoneCursor = context.getContentResolver().query(
                ContentUris.withAppendedId(
                        Uri.parse("content://mms-sms/canonical-address"), personId),
                null, null, null, null);
        if (phoneCursor != null) {

            if (phoneCursor.moveToFirst()) {
                phoneNumber = phoneCursor.getString(0);
            }
            phoneCursor.close();
        }

        return phoneNumber;
    }

    // get name and photo of contact
    public static String[] getNamePhoto(Context context, String phone) {
        // Returns a two-element array, with the contact's display name at index 0 and its photo
        // URI string at index 1, looked up by phone number through PhoneLookup. If several
        // contacts match, the last row wins. Elements are never null: missing values become empty
        // strings, an empty phone skips the query, and any exception, including a null phone
        // failing on isEmpty, yields two empty strings.
        String[] nameImg = new String[2];
        try {
            if (!phone.isEmpty()) {
                Uri phoneUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone));

                String[] projection = new String[]{
                        ContactsContract.PhoneLookup.DISPLAY_NAME,
                        ContactsContract.PhoneLookup.PHOTO_URI
                };

                Cursor cursor = context.getContentResolver().query(phoneUri, projection, null, null, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        nameImg[0] = cursor.getString(0);
                        nameImg[1] = cursor.getString(1);
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            nameImg[0] = "";
            nameImg[1] = "";
            return nameImg;
        }
        if (nameImg[0] == null)
            nameImg[0] = "";
        if (nameImg[1] == null)
            nameImg[1] = "";

        return nameImg;
    }


    // get thread message sms and mms
    public static ArrayList<ItemThreadMessage> threadMessage(final Context context, boolean onlyLatest){
        // Null selection and arguments mean every conversation is read.
        return threadMessage(context, onlyLatest, null, null);
    }

    // the threads that match the selection, newest first
    public static ArrayList<ItemThreadMessage> threadMessage(final Context context, boolean onlyLatest, String selection, String[] selectionArgs){
        // Reads conversation summaries newest first and resolves each recipient's number, name and
        // photo. When onlyLatest is set, the loop stops after the first row, which is the newest
        // thread because of the DATE DESC order. selection and selectionArgs go straight to the
        // provider query.
        ArrayList<ItemThreadMessage> itemThreadMessages = new ArrayList<>();
        Uri uriMessage = Uri.parse("content://mms-sms/conversations?simple=true");
        String[] projected = new String[]{"_id", "recipient_ids",
                "snippet", "date", "read", "has_attachment"};
        Cursor cursor = context.getApplicationContext().getContentResolver()
                .query(uriMessage, projected, selection, selectionArgs, Telephony.TextBasedSmsColumns.DATE + " DESC");
        if (cursor != null) {
            int count = 0;
            while (cursor.moveToNext()) {
                count++;
                ItemThreadMessage itemThreadMessage = new ItemThreadMessage();
                // Column 1 is recipient_ids, read as a long. It serves as the item id and as the
                // canonical-address id passed to getContactNumber, while the thread's own id comes
                // from column 0 below.
                long id = cursor.getLong(1);
                itemThreadMessage.setId(id);
                String number = getContactNumber(context,id);
                // The converted number is both stored and used for the contact lookup, so the name
                // and photo belong to the number the item holds.
                number = HelpUtils.convertNumberToNothing( number, context);

                itemThreadMessage.setThreadId(cursor.getLong(0));
                // A null snippet is stored as an empty string.
                String msg = cursor.getString(2);
                if (msg==null)
                    msg="";
                itemThreadMessage.setBody(msg);
                itemThreadMessage.setDate(cursor.getLong(3));
                itemThreadMessage.setRead(cursor.getInt(4));
                itemThreadMessage.setHasAttach(cursor.getInt(5));
                itemThreadMessage.setNumber(number);
                String[] nameImg = getNamePhoto(context,number);
                itemThreadMessage.setName(nameImg[0]);
                itemThreadMessage.setUriPhoto(nameImg[1]);

                itemThreadMessages.add(itemThreadMessage);
                if (onlyLatest) {
                    break;
                }
            }
            cursor.close();

        }
        return itemThreadMessages;
    }

    // update read mms, sms
    public static void readAllThreadMessage(final Context context, final long threadId) {
        // The work starts one second later on a new background thread. new Handler() binds to the
        // calling thread's Looper, so this method must be called from a thread that has one, such
        // as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RealmController realmControllerThreadMessage = new RealmController(App.getContext());
                        // Realm's read state for the thread decides everything: if Realm already
                        // reports the thread as read, no provider row is touched.
                        boolean isRead = realmControllerThreadMessage.checkReadMessage(threadId);
                        if (!isRead) {

                            // Realm is updated before the provider, so the Realm copy shows the
                            // thread as read even if the provider updates below fail.
                            realmControllerThreadMessage.readOneMessage(threadId);
                            realmControllerThreadMessage.closeRealm();

                            Uri uri = Uri.parse("content://sms/inbox");
                            Cursor cursor = context.getContentResolver().query(uri, null, Telephony.Sms.THREAD_ID + "=" + threadId,
                                    null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    int read = cursor.getInt(cursor.getColumnIndex(Telephony.Sms.READ));
                                    // Only unread rows under the inbox URI are updated, one update
                                    // per row, selected by its _id.
                                    if (read == 0) {
                                        String id = cursor.getString(cursor.getColumnIndex(Telephony.Sms._ID));
                                        ContentValues values = new ContentValues();
                                        values.put(Telephony.Sms.READ, 1);
                                        context.getContentResolver().update(Uri.parse("content://sms/inbox"), values, "_id=" + id, null);
                                    }
                                }
                                cursor.close();
                            }
                            // mms
                            uri = Uri.parse("content://mms/inbox");

                            // The same pass is repeated for the thread's MMS inbox rows.
                            cursor = context.getContentResolver().query(uri, null, Telephony.Mms.THREAD_ID + "=" + threadId,
                                    null, null);
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    int read = cursor.getInt(cursor.getColumnIndex(Telephony.Mms.READ));
                                    if (read == 0) {
                                        String id = cursor.getString(cursor.getColumnIndex(Telephony.Mms._ID));
                                        ContentValues values = new ContentValues();
                                        values.put(Telephony.Mms.READ, 1);
                                        context.getContentResolver().update(Uri.parse("content://mms/inbox"), values, "_id=" + id, null);
                                    }
                                }
                                cursor.close();
                            }
                        }
                        realmControllerThreadMessage.closeRealm();
                    }
                }).start();

            }
        }, 1000);

    }


    // get data receive message sms
    public static ItemMessage getNewSms(Context context, String id) {
        // get message sms
        Uri allMessage = Uri.parse("content://sms/" + id);
        // query the message with this id
        Cursor c = context.getContentResolver().query(allMessage, null, null, null,
                null);
        // Returns null when the id matches no row. In the found case the cursor is closed before
        // the item is built; otherwise it is closed after the check.
        if (c != null) {
            if (c.moveToFirst()) {

                long threadId = c.getLong(c.getColumnIndex(Telephony.Sms.THREAD_ID));
                long messageId = c.getLong(c.getColumnIndex(Telephony.Sms._ID));
                String messageBody = c.getString(c.getColumnIndex(Telephony.Sms.BODY));
                int typeMessage = c.getInt(c.getColumnIndex(Telephony.Sms.TYPE));
                long dateMsg = c.getLong(c.getColumnIndex(Telephony.Sms.DATE));
                c.close();

                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setTypeMMS(0);
                itemMessage.setType(typeMessage);
                itemMessage.setBody(messageBody);
                itemMessage.setDate(dateMsg);
                itemMessage.setId(messageId);
                itemMessage.setThreadId(threadId);

                return itemMessage;
            }
            c.close();

        }
        return null;
    }

    // get data receive message mms
    public static ItemMessage getNewMms(Context context, String id) {
        // get message mms
        Uri allMessage = Uri.parse("content://mms/" + id);
        // query the message with this id
        final String selection = null;
        final String selectionArgs[] = null;
        final String sortOrder = null;

        // Builds one MMS the way contentMessage does, with two differences: the image bytes come
        // from the decoded bitmap without resizing, and exceptions from LoadRaw are not caught
        // here, so they reach the caller.
        Cursor cursor = context.getContentResolver().query(allMessage, null, selection, selectionArgs, sortOrder);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long messageId = cursor.getLong(cursor.getColumnIndex(Telephony.Mms._ID));
                long threadId = cursor.getLong(cursor.getColumnIndex(Telephony.Mms.THREAD_ID));
                long dateMsg = cursor.getLong(cursor.getColumnIndex(Telephony.Mms.DATE)) * 1000;
                String messageBody = getMmsText(context, messageId);
                int typeMessage = cursor.getInt(cursor.getColumnIndex(Telephony.Mms.MESSAGE_BOX));
                cursor.close();

                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setType(typeMessage);
                itemMessage.setBody(messageBody);
                itemMessage.setDate(dateMsg);
                itemMessage.setId(messageId);
                itemMessage.setThreadId(threadId);

                Bitmap bitmap = getMmsImg(context, messageId);
                if (bitmap != null) {
                    itemMessage.setTypeMMS(1);
                    byte[] bytebitmap = HelpUtils.bitmapToByte(bitmap);
                    itemMessage.setDataMMS(bytebitmap);
                } else {
                    itemMessage.setTypeMMS(2);
                    byte[] byteAudio = LoadRaw(context, messageId);
                    itemMessage.setDataMMS(byteAudio);
                }
                return itemMessage;
            }
            cursor.close();
        }

        return null;
    }


    // get text mms
    @SuppressLint("Range")
    private static String getMmsText(Context context, long id) {
        // Scans the parts of MMS id and returns the text of the first text/plain part whose text
        // is non-null, or an empty string when there is none, e.g. for an image-only MMS.
        String selectionPart = "mid=" + id;
        Uri uri = Uri.parse("content://mms/part");
        Cursor cursor = context.getContentResolver().query(uri, null,
                selectionPart, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if ("text/plain".equals(cursor.getString(cursor.getColumnIndex("ct")))) {
                    String data = cursor.getString(cursor.getColumnIndex("text"));
                    if (data != null) {
                        cursor.close();
                        return data;
                    }
                }
            }
            cursor.close();
        }
        return "";
    }

    // get img mms
    @SuppressLint("Range")
    private static Bitmap getMmsImg(Context context, long id) {
        // Decodes the image part of MMS id, or returns null when it has none or decoding throws.
        // Only the five listed MIME types count, and when several parts match, the last one is
        // used.
        Uri partURI = null;
        Uri uri = Uri.parse("content://mms/part/");
        final String selection = Telephony.Mms.Part.MSG_ID + "=" + id;

        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String part_id = cursor.getString(cursor.getColumnIndex(BaseColumns._ID));
                    String type = cursor.getString(cursor.getColumnIndex(Telephony.Mms.Part.CONTENT_TYPE));
                    if ("image/jpeg".equals(type) || "image/bmp".equals(type) ||
                            "image/gif".equals(type) || "image/jpg".equals(type) ||
                            "image/png".equals(type)) {
                        partURI = Uri.parse("content://mms/part/" + part_id);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        if (partURI != null) {
            InputStream is = null;
            try {
                is = context.getContentResolver().openInputStream(partURI);
                if (is != null) {

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension, so a 1200x800 image decodes as
                    // 600x400, a quarter of the pixels.
                    options.inSampleSize = 2; /* shrink it to half */
                    Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);

                    if (is != null) {
                        is.close();
                    }
                    return bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}

/*
 * Tests for how SmsPhoneManager reads the phone's messages. threadMessage groups SMS and MMS into
 * threads by number, matching a number stored in a different format and naming threads from
 * contacts, with each thread's body and date taken from its newest message. contentMessage returns
 * every message with its thread id and MMS data. A further test registers CursorKeepingProvider
 * for the telephony authorities and checks that getNewMms closes every cursor it opened.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import device.TelephonyProvider;

@RunWith(RobolectricTestRunner.class)
public class SmsPhoneManagerTest {

    @Test
    public void deviceThreadsAndMessagesAreImported() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceHelper.setUp();
        // With country code +1 stored, the local form "555-123-0001" can match "+15551230001", as
        // the joined thread shows.
        SharePreManager.getInstance(context).putCountryCodeWithPlus("+1");
        DeviceHelper.putContact("Ann", "+1 555-123-0001");
        DeviceHelper.putSms("+15551230001", 1, 1_600_000_001_000L, "Hi", 1);
        DeviceHelper.putSms("+15551230002", 1, 1_600_000_002_000L, "Lunch?", 0);
        DeviceHelper.putMms("+15551230002", 2, 1_600_000_003_000L, "Look", 1);
        // the same number written another way joins Ann's thread
        DeviceHelper.putSms("555-123-0001", 2, 1_600_000_004_000L, "Hello Ann", 1);

        ArrayList<ItemThreadMessage> threads = SmsPhoneManager.threadMessage(context, false);
        // Four messages collapse into two threads, one per number.
        assertEquals(2, threads.size());
        // The thread whose newest message is at 4_000 comes before the one at 3_000.
        ItemThreadMessage ann = threads.get(0);
        ItemThreadMessage other = threads.get(1);
        assertEquals("+15551230001", ann.getNumber());
        assertEquals("Ann", ann.getName());
        assertEquals("Hello Ann", ann.getBody());
        assertEquals(1_600_000_004_000L, ann.getDate());
        // Both of this thread's messages are read, so it is read (1). The other thread reads 0
        // below because its "Lunch?" is unread, even though its newest MMS is read.
        assertEquals(1, ann.getRead());
        assertEquals("+15551230002", other.getNumber());
        // No contact matches this number, so the name is empty rather than null.
        assertEquals("", other.getName());
        assertEquals("Look", other.getBody());
        assertEquals(0, other.getRead());
        // The thread's newest message is the MMS, and it is flagged as having an attachment.
        assertEquals(1, other.getHasAttach());

        ArrayList<ItemMessage> messages = SmsPhoneManager.contentMessage(context);
        // One entry per stored message, in the order the expected bodies list them.
        assertEquals(4, messages.size());
        String[] bodies = {"Hi", "Lunch?", "Look", "Hello Ann"};
        long[] threadIds = {ann.getThreadId(), other.getThreadId(), other.getThreadId(), ann.getThreadId()};
        for (int i = 0; i < 4; i++) {
            assertEquals(bodies[i], messages.get(i).getBody());
            assertEquals(threadIds[i], messages.get(i).getThreadId());
        }
        // The last message was written with type 2 (sent), and that type is kept.
        assertEquals(2, messages.get(3).getType());
        ItemMessage picture = messages.get(2);
        assertEquals(1, picture.getTypeMMS());
        assertEquals(1_600_000_003_000L, picture.getDate());
        assertNotNull(picture.getDataMMS());
    }

    /** The telephony stand-in, keeping each cursor it hands out. */
    public static class CursorKeepingProvider extends TelephonyProvider {
        /**
         * Static, so the instance created through Robolectric and the test share the same list; it
         * is cleared before the call under test.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Delegates to the parent provider and records the cursor before handing it back, so
            // its state can be checked afterwards.
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void readingAnMmsClosesItsCursors() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceHelper.setUp();
        ProviderInfo telephony = new ProviderInfo();
        // Semicolons separate the three authorities this one provider answers for.
        telephony.authority = "sms;mms;mms-sms";
        Robolectric.buildContentProvider(CursorKeepingProvider.class).create(telephony);
        DeviceHelper.putMms("+15551230002", 1, 1_600_000_003_000L, "Look", 0);
        // Clearing here drops any cursors opened while the MMS was written, so only those opened
        // by getNewMms are checked.
        CursorKeepingProvider.cursors.clear();

        assertEquals("Look", SmsPhoneManager.getNewMms(context, "inbox").getBody());
        for (Cursor cursor : CursorKeepingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}

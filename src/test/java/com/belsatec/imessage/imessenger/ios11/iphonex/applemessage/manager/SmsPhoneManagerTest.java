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
        SharePreManager.getInstance(context).putCountryCodeWithPlus("+1");
        DeviceHelper.putContact("Ann", "+1 555-123-0001");
        DeviceHelper.putSms("+15551230001", 1, 1_600_000_001_000L, "Hi", 1);
        DeviceHelper.putSms("+15551230002", 1, 1_600_000_002_000L, "Lunch?", 0);
        DeviceHelper.putMms("+15551230002", 2, 1_600_000_003_000L, "Look", 1);
        // the same number written another way joins Ann's thread
        DeviceHelper.putSms("555-123-0001", 2, 1_600_000_004_000L, "Hello Ann", 1);

        ArrayList<ItemThreadMessage> threads = SmsPhoneManager.threadMessage(context, false);
        assertEquals(2, threads.size());
        ItemThreadMessage ann = threads.get(0);
        ItemThreadMessage other = threads.get(1);
        assertEquals("+15551230001", ann.realmGet$number());
        assertEquals("Ann", ann.realmGet$name());
        assertEquals("Hello Ann", ann.realmGet$body());
        assertEquals(1_600_000_004_000L, ann.realmGet$date());
        assertEquals(1, ann.realmGet$read());
        assertEquals("+15551230002", other.realmGet$number());
        assertEquals("", other.realmGet$name());
        assertEquals("Look", other.realmGet$body());
        assertEquals(0, other.realmGet$read());
        assertEquals(1, other.realmGet$hasAttach());

        ArrayList<ItemMessage> messages = SmsPhoneManager.contentMessage(context);
        assertEquals(4, messages.size());
        String[] bodies = {"Hi", "Lunch?", "Look", "Hello Ann"};
        long[] threadIds = {ann.realmGet$threadId(), other.realmGet$threadId(), other.realmGet$threadId(), ann.realmGet$threadId()};
        for (int i = 0; i < 4; i++) {
            assertEquals(bodies[i], messages.get(i).realmGet$body());
            assertEquals(threadIds[i], messages.get(i).realmGet$threadId());
        }
        assertEquals(2, messages.get(3).realmGet$type());
        ItemMessage picture = messages.get(2);
        assertEquals(1, picture.realmGet$typeMMS());
        assertEquals(1_600_000_003_000L, picture.realmGet$date());
        assertNotNull(picture.realmGet$dataMMS());
    }

    /** The telephony stand-in, keeping each cursor it hands out. */
    public static class CursorKeepingProvider extends TelephonyProvider {
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
        telephony.authority = "sms;mms;mms-sms";
        Robolectric.buildContentProvider(CursorKeepingProvider.class).create(telephony);
        DeviceHelper.putMms("+15551230002", 1, 1_600_000_003_000L, "Look", 0);
        CursorKeepingProvider.cursors.clear();

        assertEquals("Look", SmsPhoneManager.getNewMms(context, "inbox").realmGet$body());
        for (Cursor cursor : CursorKeepingProvider.cursors) {
            assertTrue(cursor.isClosed());
        }
    }
}

/*
 * Drives one incoming SMS end to end under Robolectric. DeviceHelper delivers the message, and the
 * test checks the system inbox row, the Realm thread and message records, and the unread counter
 * in AppPref. It then builds the ChildEventListener service from the start intent the receiver
 * recorded, so that the service's popup window can be inspected. Finally it advances the main
 * looper to watch the popup give way to a notification. The contact is stored before the SMS
 * arrives because the thread's stored name is expected to come from it.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service.ChildEventListener;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastSmsInComingTest {
    /**
     * Used both as the contact's number and as the sender, so the same string must come back from
     * the inbox row and the Realm thread.
     */
    private static final String ANNA = "+15550100001";

    @Test
    public void incomingSmsIsStoredCountedUnreadAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceHelper.setUp();
        // the country code the first start stores
        SharePreManager.getInstance(app).putCountryCodeWithPlus("+1");
        DeviceHelper.putContact("Anna", ANNA);

        DeviceHelper.receiveSms(ANNA, "Are you coming?");

        // getOrCreateThreadId returns the thread the provider already gave this address, so it
        // serves both as the expected THREAD_ID of the inbox row and as the key for the Realm
        // lookups below.
        long thread = Telephony.Threads.getOrCreateThreadId(app, ANNA);
        // No selection is used: the received SMS is expected to be the only inbox row, so the
        // first row is that message.
        try (Cursor row = app.getContentResolver().query(Telephony.Sms.Inbox.CONTENT_URI, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(ANNA, row.getString(row.getColumnIndex(Telephony.Sms.ADDRESS)));
            assertEquals("Are you coming?", row.getString(row.getColumnIndex(Telephony.Sms.BODY)));
            assertEquals(thread, row.getLong(row.getColumnIndex(Telephony.Sms.THREAD_ID)));
        }
        RealmController store = new RealmController(app);
        ItemThreadMessage stored = store.itemThreadMessage(thread);
        // A read value of 0 marks the thread unread, which matches the unread counter of 1 checked
        // below.
        assertEquals(0, stored.getRead());
        assertEquals("Anna", stored.getName());
        assertEquals(ANNA, stored.getNumber());
        assertEquals("Are you coming?", store.getAllMessageWithThreadIdFindAll(thread).get(0).getBody());
        // The default of -1 keeps a missing key apart from a stored count of zero.
        assertEquals(1, AppPref.getPref(app).getInt(Constant.COUNT_NOT_READ, -1));

        // The receiver starts the service; the popup shows the sender and text.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChildEventListener.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) runs onStartCommand with flags 0 and startId 1, after which exactly
        // one window is expected in the service's window manager.
        ChildEventListener service = Robolectric.buildService(ChildEventListener.class, started).create().startCommand(0, 1).get();
        assertEquals(1, windows(service).size());
        View popup = windows(service).get(0);
        assertEquals("Anna", ((TextView) popup.findViewById(R.id.tvLayoutName)).getText().toString());
        assertEquals("Are you coming?", ((TextView) popup.findViewById(R.id.tvLayoutContent)).getText().toString());

        // Unanswered, it gives way to the notification after 10 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(windows(service).isEmpty());
        // The notification is looked up in the shadow NotificationManager by the id 220595.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(220595);
        // The title is the new_mess_from string, then a space, then the contact's name.
        assertEquals(app.getString(R.string.new_mess_from) + " Anna", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Are you coming?", notification.extras.getString(Notification.EXTRA_TEXT));
        // Releases the Realm opened by the RealmController built in this test.
        store.closeRealm();
    }

    /**
     * Reads, through the Robolectric shadow, the views the service added to its WindowManager.
     * While the popup is shown it is the only entry, and the list is empty once the popup is
     * removed.
     */
    private static List<View> windows(ChildEventListener service) {
        return ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews();
    }
}

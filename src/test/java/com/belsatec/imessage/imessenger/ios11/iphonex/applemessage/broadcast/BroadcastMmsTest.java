/*
 * Checks what an incoming MMS does while the home screen is open: it adds a home row, counts as
 * unread, lands in the telephony MMS tables and the app's store, and shows as a picture in its
 * conversation. One SMS is seeded so home starts with one row. Each receiveMms is then followed by
 * a wait for the row count to grow. assertShown checks one sender through the home row, the inbox
 * query, its parts and the store.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BroadcastMmsTest {
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    /**
     * Held in a field so list and assertShown can reach the running activity.
     */
    private MainActivity activity;

    @Test
    public void incomingMmsIsStoredCountedAndShownAsAPicture() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putContact("Anna", ANNA);
        // Carl's SMS gives home one row before any MMS arrives, so each later row can be counted.
        DeviceHelper.putSms("+15550100003", Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Carl here", 1);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DeviceHelper.waitUntil(() -> list(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE, R.id.swipeMenuListView) != null
                && list(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE, R.id.swipeMenuListView).getCount() == 1);
        ListView home = list(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE, R.id.swipeMenuListView);

        DeviceHelper.receiveMms(ANNA, "Look at this");
        // Waiting between the two MMS keeps their arrival order, which decides the row order
        // below.
        DeviceHelper.waitUntil(() -> home.getCount() == 2);
        DeviceHelper.receiveMms(BOB, "And this");
        DeviceHelper.waitUntil(() -> home.getCount() == 3);

        // Bob's MMS is newest, so he is row 0. He has no contact and is shown by number, while
        // Anna is shown by her contact name.
        assertShown(home, 0, BOB, BOB, "And this");
        assertShown(home, 1, ANNA, "Anna", "Look at this");
        // The two MMS leave the unread count at 2; -1 is the default if the key had never been
        // written.
        assertEquals(2, AppPref.getPref(activity).getInt(Constant.COUNT_NOT_READ, -1));

        // Bob's conversation shows his picture with his text.
        home.performItemClick(home.getAdapter().getView(0, null, home), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // His conversation holds the one MMS as its only bubble.
        DeviceHelper.waitUntil(() -> list(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE, R.id.recycler_view_content_message).getCount() == 1);
        ListView bubbles = list(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE, R.id.recycler_view_content_message);
        View bubble = bubbles.getAdapter().getView(0, null, bubbles);
        assertEquals(View.VISIBLE, bubble.findViewById(R.id.im_item_message_mms).getVisibility());
        assertEquals("And this", ((TextView) bubble.findViewById(R.id.tv_item_message_sms)).getText().toString());
    }

    /** The home row at this position, the sender's MMS in the inbox with its parts and in the store. */
    private void assertShown(ListView home, int position, String address, String name, String text) {
        View row = home.getAdapter().getView(position, null, home);
        assertEquals(name, ((TextView) row.findViewById(R.id.tvHomeName)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imHomeNewMessage).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.imHomeAttach).getVisibility());
        long thread = Telephony.Threads.getOrCreateThreadId(activity, address);
        long mms;
        // Each sender's thread holds exactly one inbox MMS, whose _id locates its parts.
        try (Cursor inbox = activity.getContentResolver().query(Telephony.Mms.Inbox.CONTENT_URI, null, "thread_id = ?",
                new String[]{String.valueOf(thread)}, null)) {
            assertEquals(1, inbox.getCount());
            inbox.moveToFirst();
            mms = inbox.getLong(inbox.getColumnIndex("_id"));
        }
        // Parts are sorted by seq, then _id. The text part comes first, with the body in column 1,
        // then the picture, with its content type in column 0.
        try (Cursor parts = activity.getContentResolver().query(Uri.parse("content://mms/" + mms + "/part"),
                new String[]{"ct", "text"}, null, null, "seq, _id")) {
            assertEquals(2, parts.getCount());
            parts.moveToFirst();
            assertEquals(text, parts.getString(1));
            parts.moveToNext();
            assertEquals("image/png", parts.getString(0));
        }
        // A separate RealmController on the same context, closed at the end.
        RealmController store = new RealmController(activity);
        // get(0) is that thread's one stored message.
        ItemMessage stored = store.getAllMessageWithThreadIdFindAll(thread).get(0);
        assertEquals(text, stored.getBody());
        assertEquals(1, stored.getTypeMMS());
        store.closeRealm();
    }

    private ListView list(String fragment, int id) {
        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag(fragment);
        // Once the fragment exists, its view is taken as made; a null view would throw here.
        return shown == null ? null : shown.getView().findViewById(id);
    }
}

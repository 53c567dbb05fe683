/*
 * Exercises the long-press menu of a conversation bubble in MainActivity. Two SMS and one MMS with
 * the same address go into the providers, and the single home row is clicked to open their
 * conversation. Each long press yields a LikeItemDialog, taken from ShadowDialog. Copy puts the
 * body on the clipboard and closes the dialog. Delete removes the message from its own provider
 * and from Realm, and the list shrinks. Because SMS and MMS ids can coincide, deleting the SMS
 * with _id 1 must leave the MMS with _id 1 in place.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Telephony;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class LikeItemDialogTest {
    private static final String ANNA = "+15550100001";
    /**
     * Set inside the test and read by list(), so list() only works once the activity has been
     * built.
     */
    private MainActivity activity;

    @Test
    public void longPressCopiesTheBodyAndDeletesTheMessage() throws Exception {
        DeviceHelper.setUp();
        // The dates 1000, 2000 and 3000 order the conversation as "Lunch?", then "Sure", then the
        // MMS, which is why row 0 is "Lunch?" below.
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Lunch?", 1);
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_SENT, 2000L, "Sure", 1);
        // SMS and MMS number their rows apart: this MMS is _id 1, as "Lunch?" is
        assertEquals("1", DeviceHelper.putMms(ANNA, 1, 3000L, "Look at this sunset", 1).getLastPathSegment());
        long thread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ANNA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All three messages share one address and so one thread, which gives a single home row.
        DeviceHelper.waitUntil(() -> list(R.id.swipeMenuListView) != null && list(R.id.swipeMenuListView).getAdapter() != null
                && list(R.id.swipeMenuListView).getChildCount() == 1);
        // Clicking that row opens the conversation, and the next wait expects one row for each of
        // the three messages.
        list(R.id.swipeMenuListView).performItemClick(list(R.id.swipeMenuListView).getChildAt(0), 0, 0);
        DeviceHelper.waitUntil(() -> list(R.id.recycler_view_content_message) != null
                && list(R.id.recycler_view_content_message).getAdapter() != null
                && list(R.id.recycler_view_content_message).getAdapter().getCount() == 3);

        LikeItemDialog dialog = longPress(0);
        assertEquals("Lunch?", ((TextView) dialog.findViewById(R.id.tv_item_message_sms)).getText().toString());
        dialog.findViewById(R.id.relative_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Lunch?", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());

        dialog = longPress(0);
        dialog.findViewById(R.id.relative_delete).performClick();
        assertFalse(dialog.isShowing());
        // The SMS "Lunch?" is gone while the MMS sharing _id 1 is still there.
        assertEquals(0, DeviceHelper.count("content://sms", "body = ?", "Lunch?"));
        assertEquals(1, DeviceHelper.count("content://mms", null));
        // The Realm entry returned by getItemContentMessage(1, 1) still has typeMMS 1, so the SMS
        // delete did not take the MMS record with it.
        assertEquals(1, activity.realmController.getItemContentMessage(1, 1).getTypeMMS());
        DeviceHelper.waitUntil(() -> list(R.id.recycler_view_content_message).getAdapter().getCount() == 2);

        // After the first delete, row 0 is "Sure" and row 1 is the MMS, so this removes the MMS
        // together with its part rows and leaves "Sure".
        longPress(1).findViewById(R.id.relative_delete).performClick();
        assertEquals(0, DeviceHelper.count("content://mms", null));
        assertEquals(0, DeviceHelper.count("content://mms/part", null));
        assertEquals(1, DeviceHelper.count("content://sms", "body = ?", "Sure"));
        assertEquals(1, activity.realmController.getAllMessageWithThreadIdFindAll(thread).size());
        DeviceHelper.waitUntil(() -> list(R.id.recycler_view_content_message).getAdapter().getCount() == 1);
    }

    /** Long-presses the bubble of the conversation's row as shown on the screen. */
    private LikeItemDialog longPress(int row) {
        ListView list = list(R.id.recycler_view_content_message);
        // setSelection scrolls the row into view, and idle lets layout run so that its child view
        // exists.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible position. For example, row 1 with first
        // visible position 0 is child 1.
        list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.tv_item_message_sms).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog returns the most recently shown dialog, and the cast expects the long
        // press to have opened a LikeItemDialog.
        LikeItemDialog dialog = (LikeItemDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * findViewById returns null while the view is not in the layout, which is why the waitUntil
     * conditions check for null first.
     */
    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }
}

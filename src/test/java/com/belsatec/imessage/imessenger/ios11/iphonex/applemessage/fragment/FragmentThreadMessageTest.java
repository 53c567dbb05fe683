/*
 * Tests for the home list of conversations in MainActivity. Setup writes three inbox SMS from
 * different numbers, with distinct dates and only ANNA's unread. It then starts MainActivity and
 * waits until FragmentThreadMessage shows three rows. The tests cover ordering and search, back
 * handling, opening a row and clearing its unread state, deleting in edit mode with and without
 * default SMS status, and reusing a recycled row whose body is null. The helpers read shown text
 * by asking the adapter to render each row again.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Telephony;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.AdapterThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentThreadMessageTest {
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    private static final String CARL = "+15550100003";
    /**
     * Thread ids are kept so tests can count provider rows per thread after deletions.
     */
    private long annaThread;
    private long carlThread;
    private MainActivity activity;
    private FragmentThreadMessage home;

    @Before
    public void startAppWithThreadsOnThePhone() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putContact("Anna", ANNA);
        // Dates 1000, 3000 and 2000 give a newest-first order of ANNA (3000), CARL (2000) and BOB
        // (1000); the last argument leaves only ANNA's message unread.
        DeviceHelper.putSms(BOB, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Bob here", 1);
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 3000L, "Lunch?", 0);
        DeviceHelper.putSms(CARL, Telephony.Sms.MESSAGE_TYPE_INBOX, 2000L, "Carl here", 1);
        annaThread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ANNA);
        carlThread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), CARL);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The fragment, its adapter and all three rows are awaited before home is cached for the
        // tests.
        DeviceHelper.waitUntil(() -> home() != null && home().swipeMenuListView.getAdapter() != null && rows().getCount() == 3);
        home = home();
    }

    @Test
    public void rowsAreNewestFirstAndSearchNarrowsThem() {
        // ANNA has a contact, so her row shows the name; the other two rows show their numbers.
        assertEquals(Arrays.asList("Anna", CARL, BOB), shownNames());

        // "An" matches the contact name, and the full number below matches only BOB's row.
        home.edtSearchThreadMessage.setText("An");
        assertEquals(Arrays.asList("Anna"), shownNames());
        home.edtSearchThreadMessage.setText("+15550100002");
        assertEquals(Arrays.asList(BOB), shownNames());

        // Back clears the search before it would leave the screen.
        assertTrue(home.backPress());
        assertEquals(3, rows().getCount());
        assertFalse(home.backPress());
    }

    @Test
    public void tappedRowOpensItsConversationAndBecomesRead() {
        // The counter is set to 1 so its drop to 0 after the tap can be seen.
        AppPref.getPref(activity).putInt(Constant.COUNT_NOT_READ, 1);
        // Row 0 is ANNA's thread, the only unread one, so its new-message marker is shown.
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imHomeNewMessage).getVisibility());

        home.swipeMenuListView.performItemClick(row(0), 0, 0);
        // Idles the looper so the fragment transaction opening the conversation is committed
        // before it is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();

        FragmentContentMessage conversation = (FragmentContentMessage) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE);
        assertNotNull(conversation);
        assertEquals("Anna", conversation.txtNameContent.getText().toString());
        assertEquals(0, AppPref.getPref(activity).getInt(Constant.COUNT_NOT_READ, -1));
        // The provider's read flag and the hidden marker are awaited together after the tap.
        DeviceHelper.waitUntil(() -> unreadSms(annaThread) == 0
                && row(0).findViewById(R.id.imHomeNewMessage).getVisibility() == View.GONE);
    }

    @Test
    public void editModeDeleteRemovesTheTickedThread() {
        home.tvEdit.performClick();
        assertEquals(View.VISIBLE, home.rlDel.getVisibility());
        // Row 1 is CARL's thread; in edit mode a click ticks it for deletion instead of opening
        // it.
        home.swipeMenuListView.performItemClick(row(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((AdapterThreadMessage) rows()).getItem(1).isDel());

        // Another app is the default SMS app: the user is asked to change it and nothing is deleted.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        home.tvDel.performClick();
        assertEquals(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(3, DeviceHelper.count("content://sms", null));

        // Once this app is the default, the same button deletes the ticked thread.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(activity.getPackageName());
        home.tvDel.performClick();

        // The deletion is awaited; afterwards only ANNA's and BOB's rows remain, in their old
        // order.
        DeviceHelper.waitUntil(() -> rows().getCount() == 2);
        assertEquals(Arrays.asList("Anna", BOB), shownNames());
        assertEquals(View.GONE, home.rlDel.getVisibility());
        // CARL's messages are gone from the provider, leaving the other two of the original three.
        assertEquals(0, DeviceHelper.count("content://sms", "thread_id=?", String.valueOf(carlThread)));
        assertEquals(2, DeviceHelper.count("content://sms", null));
    }

    @Test
    public void rowWithoutABodyShowsNoneOfTheRecycledRowsText() {
        // Row 0's view, which shows ANNA's "Lunch?" text, is passed as the convertView for row 1.
        // This checks that a null body clears the old text instead of leaving it.
        View recycled = row(0);
        ((AdapterThreadMessage) rows()).getItem(1).setBody(null);
        View row = rows().getView(1, recycled, home.swipeMenuListView);
        assertEquals("", ((TextView) row.findViewById(R.id.tvHomeContent)).getText().toString());
    }

    private FragmentThreadMessage home() {
        return (FragmentThreadMessage) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
    }

    private ListAdapter rows() {
        return home().swipeMenuListView.getAdapter();
    }

    /**
     * A null convertView makes the adapter build a fresh view for each call.
     */
    private View row(int position) {
        return rows().getView(position, null, home.swipeMenuListView);
    }

    /**
     * Collects the name text of every row in list order, which is the order the ordering and
     * search assertions compare.
     */
    private List<String> shownNames() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows().getCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.tvHomeName)).getText().toString());
        }
        return names;
    }

    private int unreadSms(long threadId) {
        return DeviceHelper.count("content://sms", "thread_id=? AND read=0", String.valueOf(threadId));
    }
}

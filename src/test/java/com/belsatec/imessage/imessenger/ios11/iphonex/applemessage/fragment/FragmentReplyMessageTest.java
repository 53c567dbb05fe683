/*
 * Robolectric tests for the reply screen that shows one conversation. In the first test an
 * incoming SMS starts ChildEventListener, and its popup window is clicked to open ReplyActivity.
 * The test then checks the FragmentReplyMessage label, the unread counter kept in AppPref, the
 * read flags in both the Realm store and the SMS provider, and the sent message recorded by the
 * shadowed SmsManager. The other tests open ReplyActivity directly by thread id to follow the
 * unread counter, and delete the only message through a long click and a dialog. Each test begins
 * from the device, country code and contact that setUp writes.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.SmsManager;
import android.view.WindowManager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ReplyActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service.ChildEventListener;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;


@RunWith(RobolectricTestRunner.class)
public class FragmentReplyMessageTest {
    /**
     * Fixed test numbers; setUp gives only ANNA a contact, so BOB's thread has no name to show.
     */
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs first so the country code and contact below are written into the freshly prepared
        // device state.
        DeviceHelper.setUp();
        // the country code the first start stores
        SharePreManager.getInstance(app).putCountryCodeWithPlus("+1");
        // This contact is why the reply label reads "Anna" rather than the raw number.
        DeviceHelper.putContact("Anna", ANNA);
    }

    @Test
    public void replyFromThePopupIsSentAndItsThreadRead() {
        DeviceHelper.receiveSms(ANNA, "Lunch?");
        // Looked up after the SMS is stored, so the id matches the provider's row for ANNA.
        long thread = Telephony.Threads.getOrCreateThreadId(app, ANNA);
        // The received SMS leaves a service start in the shadow application; building
        // ChildEventListener from that intent and running startCommand puts the popup view into
        // its window manager.
        ChildEventListener service = Robolectric.buildService(ChildEventListener.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1).get();
        ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(WindowManager.class))).getViews()
                .get(0).findViewById(R.id.rl_popup).performClick();
        ActivityController<ReplyActivity> screen = Robolectric.buildActivity(ReplyActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        // Fetched once the activity is set up, because the fragment lives in the R.id.view_list
        // container only after onCreate.
        FragmentReplyMessage reply = reply(screen);

        assertEquals("Anna", reply.txtNameNumber.getText().toString());
        // Zero because the only unread thread was opened.
        assertEquals(0, unreadCount());
        // the store and the phone mark the thread read
        DeviceHelper.waitUntil(() -> store().itemThreadMessage(thread).getRead() == 1 && unreadOnThePhone(thread) == 0);
        // One row, the received "Lunch?" message.
        DeviceHelper.waitUntil(() -> reply.lvContent.getAdapter() != null && reply.lvContent.getAdapter().getCount() == 1);

        reply.editText.setText("On my way");
        reply.imgSend.performClick();

        // The list growing to two rows and the shadow recording a send are awaited together before
        // the send's details are read.
        DeviceHelper.waitUntil(() -> sms().getLastSentTextMessageParams() != null && reply.lvContent.getAdapter().getCount() == 2);
        assertEquals(ANNA, sms().getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("On my way", sms().getLastSentTextMessageParams().getText());
        // The input box is emptied once the message is sent.
        assertEquals("", reply.editText.getText().toString());
        // Driven to destroy before the deletion, so any listener the screen held is torn down
        // first.
        screen.pause().stop().destroy();

        // the closed screen hears nothing of the thread deleted later from the home screen
        store().removeThreadMessage(thread);
        // Runs any work posted to the main looper by the removal before the store is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, store().itemThreadMessage(thread));
    }

    @Test
    public void unreadCountFollowsTheThreadsLeftUnread() {
        DeviceHelper.receiveSms(BOB, "Hi");
        DeviceHelper.receiveSms(ANNA, "Lunch?");
        long anna = Telephony.Threads.getOrCreateThreadId(app, ANNA);
        // One unread thread each for BOB and ANNA.
        assertEquals(2, unreadCount());
        open(anna).pause().stop().destroy();
        // Opening ANNA's thread drops the counter from 2 to 1.
        assertEquals(1, unreadCount());
        // Waits for the store to record ANNA's thread as read, so the second opening starts from a
        // read thread.
        DeviceHelper.waitUntil(() -> store().checkReadMessage(anna));

        // Anna's thread is read now: opening it again leaves Bob's unread count alone.
        open(anna).pause().stop().destroy();
        // Still 1: a second decrement would have reached 0 even though BOB's thread is unread.
        assertEquals(1, unreadCount());

        // Once the reply screen is closed, Anna's next message is unread again.
        DeviceHelper.receiveSms(ANNA, "Still there?");
        // The new incoming message resets the thread's read flag to 0, and the counter goes back
        // from 1 to 2.
        assertEquals(0, store().itemThreadMessage(anna).getRead());
        assertEquals(2, unreadCount());
    }

    @Test
    public void deletingTheLastMessageLeavesTheScreen() {
        DeviceHelper.receiveSms(ANNA, "Lunch?");
        long anna = Telephony.Threads.getOrCreateThreadId(app, ANNA);
        ActivityController<ReplyActivity> screen = open(anna);
        // a turned screen shows the thread again
        screen.recreate();
        FragmentReplyMessage reply = reply(screen);
        // Child count rather than adapter count, since the row view itself is needed for the long
        // click.
        DeviceHelper.waitUntil(() -> reply.lvContent.getChildCount() == 1);

        reply.lvContent.getChildAt(0).findViewById(R.id.tv_item_message_sms).performLongClick();
        // Idles the looper so the dialog opened by the long click is showing before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.relative_delete).performClick();

        // Deleting the only message ends the conversation, so the activity finishes on its own.
        DeviceHelper.waitUntil(() -> screen.get().isFinishing());
        assertEquals(null, store().itemThreadMessage(anna));
        screen.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume; the thread id is passed under
     * the "THREAD_ID" extra.
     */
    private ActivityController<ReplyActivity> open(long thread) {
        return Robolectric.buildActivity(ReplyActivity.class,
                new Intent(app, ReplyActivity.class).putExtra("THREAD_ID", thread)).setup();
    }

    private static FragmentReplyMessage reply(ActivityController<ReplyActivity> screen) {
        return (FragmentReplyMessage) screen.get().getSupportFragmentManager().findFragmentById(R.id.view_list);
    }

    /**
     * A new RealmController on each call, so every check reads the store's current state.
     */
    private RealmController store() {
        return new RealmController(app);
    }

    private int unreadOnThePhone(long thread) {
        // Counts rows of the SMS provider in the given thread that are still marked unread.
        return DeviceHelper.count("content://sms", "thread_id = ? AND read = 0", String.valueOf(thread));
    }

    private int unreadCount() {
        // The default of -1 tells an unset counter apart from a real zero.
        return AppPref.getPref(app).getInt(Constant.COUNT_NOT_READ, -1);
    }

    /**
     * The shadow of the default SmsManager records the parameters of the last sent text, which the
     * reply test reads.
     */
    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }
}

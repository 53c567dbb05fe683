/*
 * Checks how MainActivity's start builds the home thread list from the phone's messages. The tests
 * seed the device through DeviceHelper, start the activity and read the home rows through homeRows
 * and homeList, which find the list inside the fragment tagged TAG_FRAGMENT_THREAD_MESSAGE. They
 * cover the one-time import on a first start, the rebuild after recreation and a send-to intent
 * that must ask for the lock. They also cover a start whose background work only runs after the
 * screen was stopped.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.LockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    /**
     * The Robolectric application, shared by the preference, store and thread lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartImportsThePhonesThreadsAndALaterStartDoesNot() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putContact("Anna", ANNA);
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Lunch?", 1);
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_SENT, 3000L, "Sure", 1);
        DeviceHelper.putSms(BOB, Telephony.Sms.MESSAGE_TYPE_INBOX, 2000L, "Bob here", 1);
        // getOrCreateThreadId returns the thread the two Anna texts were put in.
        long annaThread = Telephony.Threads.getOrCreateThreadId(context, ANNA);

        ActivityController<MainActivity> first = start();
        // Anna's row comes first because her newest text (3000) is newer than Bob's (2000), and it
        // shows her latest text under her contact name. Bob has no contact, so his number is
        // shown.
        assertEquals(Arrays.asList("Anna: Sure", BOB + ": Bob here"), homeRows(first.get()));
        // Both of Anna's texts, inbox and sent, are in the app's store.
        assertEquals(2, first.get().realmController.getAllMessageWithThreadIdFindAll(annaThread).size());
        assertEquals("+1", SharePreManager.getInstance(context).getCountryCodeWithPlus());
        // -1 is the default, so this shows the first-start flag was written as 1.
        assertEquals(1, AppPref.getPref(context).getInt("KEY_GET_THREAD_MESSAGE_FIRST", -1));
        // Turning the screen builds home anew, once, from the store.
        first.recreate();
        assertEquals(Arrays.asList("Anna: Sure", BOB + ": Bob here"), homeRows(first.get()));
        // Recreation must not leave a second home fragment beside the restored one.
        assertEquals(1, first.get().getSupportFragmentManager().getFragments().size());
        first.pause().stop().destroy();

        // A later start shows the store as it is: a text the phone got meanwhile is not imported.
        DeviceHelper.putSms("+15550100003", Telephony.Sms.MESSAGE_TYPE_INBOX, 4000L, "Carl here", 1);
        // Carl's text, at 4000, would top the list if this start had imported it.
        assertEquals(Arrays.asList("Anna: Sure", BOB + ": Bob here"), homeRows(start().get()));
    }

    @Test
    public void aSendToFromAnotherAppAsksForTheLockWhateverItsCheckLock() throws Exception {
        DeviceHelper.setUp();
        // A lock type is stored, and the intent's CHECK_LOCK false must not skip asking for it.
        AppPref.getPref(context).putInt("TYPE_LOCK", 1);
        Intent sendTo = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + ANNA))
                .putExtra("sms_body", "Hello").putExtra("CHECK_LOCK", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, sendTo).setup().get();
        // The test waits for any recorded start, then checks which screen it targets.
        DeviceHelper.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LockActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStartLeftBeforeItsImportEndedShowsHomeWhenBack() throws Exception {
        DeviceHelper.setUp();
        // The start's background work runs only once the screen has gone to the background.
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTask work is held in this executor until runAll is called.
        ShadowPausedAsyncTask.overrideExecutor(background);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launcher)
                .setup().pause().saveInstanceState(new Bundle()).stop();
        // runAll returns how many tasks it ran, which is never negative, so the condition only
        // waits for realmController. Calling it each round also runs tasks that earlier tasks
        // queued.
        DeviceHelper.waitUntil(() -> background.runAll() >= 0 && main.get().realmController != null);
        // Brings the screen back to the foreground, the path that must now build the home
        // fragment.
        main.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // A missing home fragment fails here with NullPointerException rather than the assertion.
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE).getView());
    }

    private ActivityController<MainActivity> start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup runs create, start, postCreate and resume, then makes the window visible.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup();
    }

    /** Runs the loopers and the app's background work until the home screen has its rows, then reads them. */
    private static List<String> homeRows(MainActivity activity) {
        DeviceHelper.waitUntil(() -> homeList(activity) != null && homeList(activity).getAdapter() != null);
        ListView list = homeList(activity);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convertView builds each row anew from the adapter.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.tvHomeName)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.tvHomeContent)).getText());
        }
        return rows;
    }

    private static ListView homeList(MainActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
        // Returns null while the fragment or its view is missing, so waitUntil can poll on it.
        return home != null && home.getView() != null ? (ListView) home.getView().findViewById(R.id.swipeMenuListView) : null;
    }
}

/*
 * Checks that renaming a contact on the phone updates the name on the home list. It seeds one
 * contact and one inbox SMS from that contact's number, then opens MainActivity and waits until
 * the first home row shows "Anna". It then runs the service that the activity asked to start,
 * renames the contact, and waits until the same row shows "Anna Smith". The service is created and
 * started by hand because Robolectric records startService intents without running them.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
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


@RunWith(RobolectricTestRunner.class)
public class ContactContentObserverTest {
    private static final String ANNA = "+15550100001";

    @Test
    public void contactRenamedOnThePhoneShowsItsNewName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceHelper.setUp();
        long anna = DeviceHelper.putContact("Anna", ANNA);
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Lunch?", 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the old name first so that the list has loaded before the rename. The
        // final wait can then pass only through the update, not through the first load.
        DeviceHelper.waitUntil(() -> "Anna".equals(firstRowName(activity)));

        // The service the home screen starts watches the phone's contacts.
        Intent started = shadowOf(app).getNextStartedService();
        // The captured intent must name ChildEventListener. Otherwise the service built on the
        // next line would not be the one the home screen starts.
        assertEquals(ChildEventListener.class.getName(), started.getComponent().getClassName());
        // This builds the service from the captured intent and runs its onCreate, then
        // onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(ChildEventListener.class, started).create().startCommand(0, 1);

        DeviceHelper.renameContact(anna, "Anna Smith");

        DeviceHelper.waitUntil(() -> "Anna Smith".equals(firstRowName(activity)));
    }

    /** The first home row's name, once the home list has rows. */
    private static String firstRowName(MainActivity activity) {
        Fragment home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
        ListView list = home != null && home.getView() != null ? (ListView) home.getView().findViewById(R.id.swipeMenuListView) : null;
        // Returns null rather than throwing while the fragment, its view, the list or its rows are
        // still missing. The waitUntil lambdas call "name".equals(...), so null simply counts as
        // not yet.
        if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        // Builds row 0 through the adapter with no recycled view, so the name comes from the
        // adapter's current data and not from a child that was already laid out.
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvHomeName)).getText().toString();
    }
}

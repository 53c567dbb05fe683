package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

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
        assertEquals("Anna", firstRowName(activity, "Anna"));

        // The service the home screen starts watches the phone's contacts.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ChildEventListener.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(ChildEventListener.class, started).create().startCommand(0, 1);

        DeviceHelper.renameContact(anna, "Anna Smith");

        assertEquals("Anna Smith", firstRowName(activity, "Anna Smith"));
    }

    /** Runs the loopers and the app's background work until the first home row shows the name, then reads it. */
    private static String firstRowName(MainActivity activity, String expected) throws InterruptedException {
        String name = null;
        for (int i = 0; i < 300 && !expected.equals(name); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            Fragment home = activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
            ListView list = home != null && home.getView() != null ? (ListView) home.getView().findViewById(R.id.swipeMenuListView) : null;
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                name = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvHomeName)).getText().toString();
            }
        }
        return name;
    }
}

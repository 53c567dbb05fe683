/*
 * Walks the app-lock flow across its screens as Robolectric records them. Settings in MainActivity
 * start TypeLockActivity, which starts SetupLockActivity for the PIN, and a later start of
 * MainActivity starts LockActivity. Robolectric does not launch started activities, so next takes
 * each recorded intent and checks its target class, and the test builds that screen itself. PIN
 * entry goes through type, which taps the keypad's digit views and runs the main looper. The
 * second test checks that recreating the lock screen keeps a single PIN fragment.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    @Test
    public void pinSetInSettingsIsAskedAtTheNextStart() throws Exception {
        DeviceHelper.setUp();
        MainActivity main = startMain();
        // Opens the settings tab; its lock row is only there some time later, hence the wait.
        main.findViewById(R.id.imTabSettingColor).performClick();
        DeviceHelper.waitUntil(() -> main.findViewById(R.id.ripple_lock) != null);
        DeviceHelper.tap(main.findViewById(R.id.ripple_lock));
        // 300 ms of simulated time lets the work following the tap run before next reads the
        // recorded start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TypeLockActivity type = Robolectric.buildActivity(TypeLockActivity.class, next(main, TypeLockActivity.class)).setup().get();

        type.findViewById(R.id.layout_pin_code).performClick();
        SetupLockActivity setup = Robolectric.buildActivity(SetupLockActivity.class, next(type, SetupLockActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pinSetup = fragment(setup, SetupLockActivity.TAG_FRAGMENT_SETUP_PINCODE);
        // The same PIN twice, first the entry and then its confirmation, each followed by
        // txt_next.
        type(pinSetup, "2580");
        pinSetup.findViewById(R.id.txt_next).performClick();
        type(pinSetup, "2580");
        pinSetup.findViewById(R.id.txt_next).performClick();
        assertTrue(setup.isFinishing());
        ShadowActivity setupShadow = shadowOf(setup);
        // setup.getIntent() is the intent TypeLockActivity started for a result, so receiveResult
        // can match it to its request code.
        shadowOf(type).receiveResult(setup.getIntent(), setupShadow.getResultCode(), setupShadow.getResultIntent());
        // The tick moves from the none option to the PIN option.
        assertEquals(View.VISIBLE, type.findViewById(R.id.image_tick_pincode).getVisibility());
        assertEquals(View.GONE, type.findViewById(R.id.image_tick_none).getVisibility());

        // The next start asks for the PIN before the home screen can be used.
        MainActivity next = startMain();
        DeviceHelper.waitUntil(() -> shadowOf(next).peekNextStartedActivity() != null);
        LockActivity lock = Robolectric.buildActivity(LockActivity.class, next(next, LockActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View pin = fragment(lock, LockActivity.TAG_FRAGMENT_PINCODE);
        type(pin, "1234");
        // A wrong PIN keeps the screen open and shows the retry message.
        assertEquals(lock.getString(R.string.try_again), ((TextView) pin.findViewById(R.id.txt_noti)).getText().toString());
        lock.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Back must not dismiss the lock screen, even after a second of posted work.
        assertFalse(lock.isFinishing());

        type(pin, "2580");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The right PIN closes the lock screen within a simulated second.
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aRecreatedLockScreenShowsOnePinPage() {
        AppPref.getPref(RuntimeEnvironment.getApplication()).putInt("TYPE_LOCK", 1);
        ActivityController<LockActivity> lock = Robolectric.buildActivity(LockActivity.class).setup();
        lock.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreation must not add a second PIN page beside the restored one.
        assertEquals(1, lock.get().getSupportFragmentManager().getFragments().size());
    }

    private static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        DeviceHelper.waitUntil(() -> {
            Fragment home = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
            return home != null && home.getView() != null;
        });
        return main;
    }

    private static Intent next(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so successive calls go through the
        // starts in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static View fragment(AppCompatActivity activity, String tag) {
        // Throws NullPointerException if no fragment has this tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Taps the digits on the PinLockView's keypad. */
    private static void type(View page, String digits) {
        View keypad = page.findViewById(R.id.pin_lock_view);
        for (char digit : digits.toCharArray()) {
            // findViewWithTag compares with equals, and the char is boxed to a Character, so each
            // key must be tagged with a Character; a String tag "2" would not match '2'.
            keypad.findViewWithTag(digit).performClick();
        }
        // One idle after the last digit lets the page react to the full entry.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Checks that a drawing finished on the full-screen drawing screen comes back to the conversation
 * as an attachment. The test opens Anna's conversation on the drawing page, taps its full-screen
 * button and checks the intent that MainActivity starts for a result. It then runs
 * ActivityBigPaint on that intent, draws one stroke and sends. Finally it feeds the recorded
 * result back into MainActivity to see the attachment appear.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Telephony;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ActivityBigPaintTest {
    private static final String ANNA = "+15550100001";
    /**
     * Held in a field so the waitUntil lambdas and drawingPage can read the activity under test.
     */
    private MainActivity activity;

    @Test
    public void drawingSentFromFullScreenIsAttachedToTheMessage() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Draw me a cat", 1);
        // Same address as the stored SMS, so this is that conversation's thread id; the test later
        // expects it back as THREAD_ID.
        long thread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ANNA);
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MainActivity.class).putExtra("TD_THREAD_NOTI", thread)).setup().get();
        // The tab's view is only there some time after setup returns, so the test waits for it
        // before clicking.
        DeviceHelper.waitUntil(() -> activity.findViewById(R.id.imTabTextAdd) != null);
        activity.findViewById(R.id.imTabTextAdd).performClick();
        DeviceHelper.waitUntil(() -> drawingPage() != null);

        // the drawing page's full-screen button
        drawingPage().getView().findViewById(R.id.im_paint_top).performClick();
        // Takes and removes the next start-for-result that MainActivity recorded; Robolectric does
        // not launch it, so the test builds ActivityBigPaint itself below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ActivityBigPaint.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1111, started.requestCode);
        assertEquals(thread, started.intent.getLongExtra("THREAD_ID", -1));

        ActivityBigPaint bigPaint = Robolectric.buildActivity(ActivityBigPaint.class, started.intent).setup().get();
        View pad = bigPaint.findViewById(R.id.view_fragment_paint);
        // One stroke from (10,10) to (60,80) gives the drawing content, so the saved file is not
        // empty.
        DeviceHelper.touch(pad, MotionEvent.ACTION_DOWN, 10, 10);
        DeviceHelper.touch(pad, MotionEvent.ACTION_MOVE, 60, 80);
        DeviceHelper.touch(pad, MotionEvent.ACTION_UP, 60, 80);
        bigPaint.findViewById(R.id.im_paint_sent).performClick();

        assertTrue(bigPaint.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bigPaint).getResultCode());
        Intent result = shadowOf(bigPaint).getResultIntent();
        // The result's "data" extra holds the path of the saved drawing.
        File drawing = new File(result.getStringExtra("data"));
        assertTrue(drawing.length() > 0);

        View attachment = activity.findViewById(R.id.rl_mms_image);
        assertEquals(View.GONE, attachment.getVisibility());
        // receiveResult matches started.intent to the recorded request code and passes the result
        // to MainActivity's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(View.VISIBLE, attachment.getVisibility());
    }

    /** The drawing page of the conversation's sticker pager, once its view is made. */
    private FragmentPaint drawingPage() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is not made yet are skipped, so callers can poll until the page
            // is usable.
            if (fragment instanceof FragmentPaint && fragment.getView() != null) {
                return (FragmentPaint) fragment;
            }
        }
        return null;
    }
}

/*
 * Tests for the settings reached from the home screen's color tab. Setup writes one read SMS,
 * starts MainActivity, taps imTabSettingColor and waits for the SettingChildFragment view. Tests
 * pick a theme and confirm the restart, pick a bubble style, pick and blur a background picture,
 * pick a font and text size, and rotate the screen with a dialog open. Most steps go through the
 * same helpers. startedBy taps a settings row and returns the intent it started. answer clicks OK
 * or cancel in a tagged DialogFragment. returnResult hands a finished screen's result to
 * MainActivity. firstBubble opens the first conversation to inspect one message bubble.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.BackgroundActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.BubbleActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.FontActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.otherlibrary.tiplibrary.AppPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingChildFragmentTest {
    private static final String ANNA = "+15550100001";
    private ActivityController<MainActivity> main;

    @Before
    public void openSettingsFromHome() throws Exception {
        DeviceHelper.setUp();
        // One message makes exactly one thread, which is the single row start waits for.
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Hi there", 1);
        main = start(new Intent(Intent.ACTION_MAIN));
        main.get().findViewById(R.id.imTabSettingColor).performClick();
        DeviceHelper.waitUntil(() -> settings() != null && settings().getView() != null);
    }

    @Test
    public void pickedThemeIsAppliedAfterTheRestart() {
        // Storing 1 under TYPE_LOCK gives the restarted activity a lock setting to act on; the
        // check after the restart finds no activity started.
        AppPref.getPref(main.get()).putInt("TYPE_LOCK", 1);
        settings().layoutTheme.performClick();
        // The theme list is filled after the fragment appears, so both items are awaited before
        // they are searched.
        DeviceHelper.waitUntil(() -> theme() != null && theme().ryDefault.getChildCount() == 2);
        for (int i = 0; i < 2; i++) {
            View item = theme().ryDefault.getChildAt(i);
            // Only the item whose label is "Night Sky" is clicked.
            if (((TextView) item.findViewById(R.id.txt_theme_name)).getText().toString().equals("Night Sky")) {
                item.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the "theme_default" dialog makes MainActivity finish and start itself again.
        answer(theme(), "theme_default", true);

        assertTrue(main.get().isFinishing());
        // The intent the old activity started is used to build the new one, which applies the
        // saved theme.
        MainActivity restarted = start(shadowOf(main.get()).getNextStartedActivity()).get();
        // The app's own restart does not ask for the lock again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(shadowOf(restarted).getNextStartedActivity());
        TextView title = restarted.findViewById(R.id.tvTabTitle);
        assertEquals(Color.parseColor("#FFFFFF"), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.imTabSettingImage).getVisibility());
        assertEquals(View.GONE, restarted.findViewById(R.id.imTabSettingColor).getVisibility());
    }

    @Test
    public void pickedBubbleDrawsTheConversation() {
        // The intent started by the bubble row is used to build BubbleActivity itself.
        BubbleActivity bubble = Robolectric.buildActivity(BubbleActivity.class, startedBy(settings().ripplBubble, BubbleActivity.class)).setup().get();
        RecyclerView bubbles = bubble.findViewById(R.id.rv_bubble);
        // The RecyclerView binds item holders only after layout, so the holder at position 2 is
        // awaited.
        DeviceHelper.waitUntil(() -> bubbles.findViewHolderForAdapterPosition(2) != null);
        bubbles.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Back with an unsaved pick shows the "bubble1" dialog, and answering yes saves the pick
        // and finishes the screen.
        bubble.onBackPressed();
        answer(bubble, "bubble1", true);
        assertTrue(bubble.isFinishing());

        // Back on MainActivity comes before the conversation is opened to look at its bubble.
        main.get().onBackPressed();
        // The chosen style draws the bubble with a GradientDrawable whose fill color is compared.
        GradientDrawable shape = (GradientDrawable) firstBubble(main.get()).getBackground();
        assertEquals(Color.parseColor("#D6F0FF"), shape.getColor().getDefaultColor());
    }

    @Test
    public void blurredBackgroundSavedShowsOnHomeEvenAfterALaterNo() throws Exception {
        Intent opened = startedBy(settings().ripplBackground, BackgroundActivity.class);
        // The background row starts its screen for a result, with the request code shown.
        assertEquals(1212, shadowOf(main.get()).getNextStartedActivityForResult().requestCode);
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, opened).setup().get();
        Uri picture = DeviceHelper.putPicture("beach.png", 1000L);
        View gallery = background.findViewById(R.id.image_gallery);
        // A tap lands on the view only where it covers its label.
        assertTrue(gallery.getWidth() > 0 && gallery.getHeight() > 0);
        gallery.performClick();
        // The gallery click starts a picker; answering it with RESULT_OK and the picture's uri
        // makes it the picked background.
        shadowOf(background).receiveResult(shadowOf(background).getNextStartedActivity(),
                Activity.RESULT_OK, new Intent().setData(picture));
        // A camera shot cancelled keeps the picked picture.
        background.findViewById(R.id.image_camera).performClick();
        // A cancelled camera result carries no data, and the assertions below show the gallery
        // pick was kept.
        shadowOf(background).receiveResult(shadowOf(background).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Level 5 is saved and confirmed under "bg2"; the later level 9 is thrown away by
        // answering no to "bg1".
        blurTo(background, 5);
        background.findViewById(R.id.tv_save).performClick();
        answer(background, "bg2", true);
        // A later change left with "No" keeps the earlier save's answer.
        blurTo(background, 9);
        background.onBackPressed();
        answer(background, "bg1", false);
        assertTrue(background.isFinishing());

        // The finished screen's result reaches MainActivity here, so the stored values are checked
        // only after this step.
        returnResult(background);
        // 5, not 9, because the change made after the save was dismissed with no.
        assertEquals(5, AppPref.getPref(background).getInt(Constant.LEVEL_NLUR, 0));
        // The stored background is a file path whose name is the picked picture's display name.
        assertEquals("beach.png", new File(AppPref.getPref(background).getString(Constant.URI_BACKGROUND, "")).getName());
        ImageView home = main.get().findViewById(R.id.image_bg);
        assertNotNull(main.get().bitmapBG);
        // Home's image view draws the same Bitmap instance that MainActivity holds in bitmapBG.
        assertSame(main.get().bitmapBG, ((BitmapDrawable) home.getDrawable()).getBitmap());
    }

    @Test
    public void galleryPicturesWithoutAFileLeaveTheBackgroundAsItWas() throws Exception {
        BackgroundActivity background = Robolectric.buildActivity(BackgroundActivity.class, startedBy(settings().ripplBackground, BackgroundActivity.class)).setup().get();
        // A picture deleted since, and one the gallery holds without a file.
        Uri gone = DeviceHelper.putPicture("gone.png", 1000L);
        background.getContentResolver().delete(gone, null, null);
        // A media row with only a display name has no file for its uri.
        ContentValues noFile = new ContentValues();
        noFile.put(MediaStore.Images.Media.DISPLAY_NAME, "cloud.png");
        Uri cloud = background.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, noFile);
        for (Uri picked : new Uri[]{gone, cloud}) {
            background.findViewById(R.id.image_gallery).performClick();
            shadowOf(background).receiveResult(shadowOf(background).getNextStartedActivity(),
                    Activity.RESULT_OK, new Intent().setData(picked));
            blurTo(background, 5);
        }
        // Neither pick gave a usable picture, so the save button never appears even after
        // blurring.
        assertEquals(View.GONE, background.findViewById(R.id.tv_save).getVisibility());
    }

    @Test
    public void fontAndSizeSavedAreAppliedAfterTheReload() {
        FontActivity font = Robolectric.buildActivity(FontActivity.class, startedBy(settings().ripplFont, FontActivity.class)).setup().get();
        ListView fonts = font.findViewById(R.id.lv_font);
        // Picks the first font. The size title opens the "text_size" dialog, which is shown after
        // the idle, and "large" is chosen in it.
        fonts.performItemClick(fonts.getAdapter().getView(0, null, fonts), 0, 0);
        font.findViewById(R.id.txt_title_size).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(font.getSupportFragmentManager().findFragmentByTag("text_size")).findViewById(R.id.txt_large).performClick();
        font.findViewById(R.id.tv_save).performClick();
        // Confirming "save_size" stores the first font and the large size.
        answer(font, "save_size", true);
        // A later change left with "No" keeps the earlier save's answer.
        fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
        font.onBackPressed();
        answer(font, "font", false);

        // MainActivity is paused while the result arrives and then resumed, as when a finished
        // screen returns to it.
        main.pause();
        returnResult(font);
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The result makes the settings fragment show a "load" dialog, and yes restarts
        // MainActivity.
        answer(settings(), "load", true);

        MainActivity restarted = start(shadowOf(main.get()).getNextStartedActivity()).get();
        // The expected typeface, loaded from the app's assets, is compared with the restarted
        // screen's title and the bubble.
        Typeface arvo = Typeface.createFromAsset(restarted.getAssets(), "font_stt/Arvo.ttf");
        TextView title = restarted.findViewById(R.id.tvTabTitle);
        assertEquals(arvo, title.getTypeface());
        TextView plain = restarted.findViewById(R.id.txt_register);
        // "Large" is checked as 20 sp converted to pixels for the test display, compared within
        // 0.01.
        float large = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, restarted.getResources().getDisplayMetrics());
        assertEquals(large, plain.getTextSize(), 0.01f);
        TextView bubble = firstBubble(restarted);
        assertEquals(arvo, bubble.getTypeface());
        assertEquals(large, bubble.getTextSize(), 0.01f);
    }

    @Test
    public void sizeAndSaveDialogsLeftOpenCloseWhenTheScreenTurns() {
        ActivityController<FontActivity> font = Robolectric.buildActivity(FontActivity.class, startedBy(settings().ripplFont, FontActivity.class)).setup();
        // Their answers went to the screen before the turn, so they do not come back.
        for (int opener : new int[]{R.id.txt_title_size, R.id.tv_save}) {
            font.get().findViewById(opener).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            font.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(font.get().getSupportFragmentManager().findFragmentByTag("text_size"));
            assertNull(font.get().getSupportFragmentManager().findFragmentByTag("save_size"));
        }
    }

    /**
     * setup() resumes the activity, then the home list is awaited until it shows exactly the one
     * thread that setup wrote.
     */
    private static ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        DeviceHelper.waitUntil(() -> {
            Fragment home = controller.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE);
            // Each link is null-checked because the fragment and its view appear only after the
            // activity's transactions run.
            ListView rows = home == null || home.getView() == null ? null : home.getView().findViewById(R.id.swipeMenuListView);
            return rows != null && rows.getAdapter() != null && rows.getAdapter().getCount() == 1;
        });
        return controller;
    }

    /**
     * The settings page is a child of the setting tab fragment in R.id.layout_fragment; null is
     * returned before the tab exists so waitUntil can keep asking.
     */
    private SettingChildFragment settings() {
        Fragment setting = main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_SETTING);
        return setting == null ? null
                : (SettingChildFragment) setting.getChildFragmentManager().findFragmentById(R.id.layout_fragment);
    }

    private ThemeFragment theme() {
        Fragment setting = main.get().getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_SETTING);
        // No null check: it is only called after settings() has been found.
        return (ThemeFragment) setting.getChildFragmentManager().findFragmentByTag("THEME");
    }

    /** Taps a settings row; its action runs once the ripple ends. Returns the screen it opened. */
    private Intent startedBy(View ripple, Class<?> screen) {
        // The row's action runs when the ripple ends, so the looper is advanced 300 ms before the
        // started activity is read.
        DeviceHelper.tap(ripple);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void returnResult(Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // The finished activity's own intent is used as the request, together with the result code
        // and data its shadow recorded.
        shadowOf(main.get()).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    private static void blurTo(BackgroundActivity background, int level) {
        SeekBar seek = background.findViewById(R.id.seekBlur);
        seek.setProgress(level);
        // setProgress does not report a stop of tracking, so the listener's onStopTrackingTouch is
        // called by hand for the screen to act on the level.
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
    }

    private static void answer(Object host, String tag, boolean yes) {
        // Idles first so a dialog fragment committed by the previous click can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        // Dialogs shown by an activity live in its support manager, and those shown by a fragment
        // live in that fragment's child manager.
        Fragment dialog = host instanceof FragmentActivity
                ? ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(tag)
                : ((Fragment) host).getChildFragmentManager().findFragmentByTag(tag);
        dialog(dialog).findViewById(yes ? R.id.txt_ok : R.id.txt_cannel).performClick();
        // Idles again so the work the answer triggers, such as finishing or restarting, has run
        // before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.app.Dialog dialog(Fragment fragment) {
        return ((DialogFragment) fragment).getDialog();
    }

    /** Opens the home screen's first conversation; returns the text of its first bubble. */
    private static TextView firstBubble(MainActivity activity) {
        ListView rows = activity.findViewById(R.id.swipeMenuListView);
        // Clicking row 0 opens the conversation; the looper is idled so the fragment transaction
        // is committed before the lookup by tag.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentContentMessage conversation = (FragmentContentMessage) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE);
        DeviceHelper.waitUntil(() -> conversation.getView() != null && list(conversation).getAdapter() != null);
        // A freshly built view for position 0 holds the text of the first bubble.
        return list(conversation).getAdapter().getView(0, null, list(conversation)).findViewById(R.id.tv_item_message_sms);
    }

    private static ListView list(FragmentContentMessage conversation) {
        return conversation.getView().findViewById(R.id.recycler_view_content_message);
    }
}

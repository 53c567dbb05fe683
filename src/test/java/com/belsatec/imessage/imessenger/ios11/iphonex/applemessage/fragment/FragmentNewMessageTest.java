/*
 * Tests FragmentNewMessage, opened from the home screen's new-message icon with one contact
 * stored. Recipients go into edtSearch as comma-separated entries: a contact picked from the list
 * becomes the name followed by a comma, and numbers are typed. The tests check that text reaches
 * each recipient with provider rows and Realm records. They check that a name typed before the
 * contacts load is kept and sent once they have loaded. They also check that stickers and pictures
 * go out as MMS after one confirmation. Addresses are read back from the providers sorted by
 * address, so order of sending does not matter.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.Telephony;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.telephony.SmsManager;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.MMSDialogBlur;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentNewMessageTest {
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    private MainActivity activity;
    private FragmentNewMessage newMessage;

    /** Opened from the home screen's new-message icon. */
    @Before
    public void openNewMessage() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putContact("Anna", ANNA);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The icon is clicked only after the thread list fragment is in place.
        DeviceHelper.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_THREAD_MESSAGE) != null);
        activity.findViewById(R.id.imTabNewSmsColor).performClick();
        DeviceHelper.waitUntil(() -> fragment(MainActivity.TAG_FRAGMENT_NEW_MESSAGE) != null);
        newMessage = (FragmentNewMessage) fragment(MainActivity.TAG_FRAGMENT_NEW_MESSAGE);
    }

    @Test
    public void textToAPickedContactAndATypedNumberGoesToEach() {
        // The list holds only the one stored contact, and clicking position 0 with a null view
        // picks it, which gives "Anna,".
        DeviceHelper.waitUntil(() -> newMessage.listContact.getAdapter() != null && newMessage.listContact.getAdapter().getCount() == 1);
        newMessage.listContact.performItemClick(null, 0, 0);
        assertEquals("Anna,", newMessage.edtSearch.getText().toString());
        // Appended after the comma, so the field ends up as the picked name followed by BOB's
        // number.
        newMessage.edtSearch.append(BOB);
        newMessage.editText.setText("Party at 8");
        newMessage.imgSend.performClick();

        // the provider has a row for each; SmsManager keeps only the last send
        DeviceHelper.waitUntil(() -> sentTo("content://sms", "body = ?", "Party at 8").size() == 2 && lastText() != null
                && lastText().getText().equals("Party at 8"));
        // sentTo sorts by address, so ANNA comes before BOB whatever the order of sending.
        assertEquals(Arrays.asList(ANNA, BOB), sentTo("content://sms", "body = ?", "Party at 8"));
        assertTrue(Arrays.asList(ANNA, BOB).contains(lastText().getDestinationAddress()));
        assertEquals("", newMessage.editText.getText().toString());
        // each has a home row with the text, and the text once in the conversation
        for (String number : Arrays.asList(ANNA, BOB)) {
            long thread = Telephony.Threads.getOrCreateThreadId(activity, number);
            // The thread record may appear some time after the send, so it is waited for before
            // being read.
            DeviceHelper.waitUntil(() -> activity.realmController.itemThreadMessage(thread) != null);
            assertEquals("Party at 8", activity.realmController.itemThreadMessage(thread).getBody());
            assertEquals(1, activity.realmController.getAllMessageWithThreadIdFindAll(thread).size());
        }
    }

    @Test
    public void aNameTypedBeforeTheContactsHaveLoadedStaysAndIsSentToOnceTheyHave() {
        // the screen is opened again while the contacts are slow to load
        List<Runnable> loading = new ArrayList<>();
        // AsyncTask work is queued into the list instead of being run, so the reopened screen's
        // contact load stays pending until loading.forEach runs it.
        ShadowPausedAsyncTask.overrideExecutor(loading::add);
        activity.onBackPressed();
        DeviceHelper.waitUntil(() -> fragment(MainActivity.TAG_FRAGMENT_NEW_MESSAGE) == null);
        activity.findViewById(R.id.imTabNewSmsColor).performClick();
        DeviceHelper.waitUntil(() -> fragment(MainActivity.TAG_FRAGMENT_NEW_MESSAGE) != null);
        FragmentNewMessage again = (FragmentNewMessage) fragment(MainActivity.TAG_FRAGMENT_NEW_MESSAGE);
        again.edtSearch.setText("Anna");
        again.editText.setText("Party at 8");
        again.imgSend.performClick();
        // Pressing send before the contacts have loaded keeps the typed name and turns it into the
        // entry "Anna,".
        assertEquals("Anna,", again.edtSearch.getText().toString());

        loading.forEach(Runnable::run);
        DeviceHelper.waitUntil(() -> again.listContact.getAdapter() != null);
        // With the contacts loaded, the second press sends, and exactly one row, addressed to
        // ANNA, shows the name was resolved to her number.
        again.imgSend.performClick();
        DeviceHelper.waitUntil(() -> sentTo("content://sms", "body = ?", "Party at 8").size() == 1);
        assertEquals(Collections.singletonList(ANNA), sentTo("content://sms", "body = ?", "Party at 8"));
    }

    @Test
    public void stickerToTwoNumbersAsksOnceAndGoesToEachAsMms() {
        // The two numbers are typed as entries separated by a comma.
        newMessage.edtSearch.setText(ANNA + "," + BOB);
        newMessage.imgTabEmoji.performClick();
        newMessage.tabLayout.getTabAt(1).select();
        DeviceHelper.waitUntil(() -> stickers() != null && stickers().getChildCount() > 0);
        stickers().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Every MMSDialogBlur among the fragments is collected; exactly one means both recipients
        // were covered by a single confirmation.
        List<MMSDialogBlur> dialogs = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MMSDialogBlur) {
                dialogs.add((MMSDialogBlur) fragment);
            }
        }
        assertEquals(1, dialogs.size());
        dialogs.get(0).getDialog().findViewById(R.id.txt_ok).performClick();

        // One address is expected for each recipient across all outbox MMS.
        DeviceHelper.waitUntil(() -> mmsTo().size() == 2);
        assertEquals(Arrays.asList(ANNA, BOB), mmsTo());
    }

    @Test
    public void pictureAsksWithTheMmsNoticeAndGoesOutAsMms() throws Exception {
        DeviceHelper.putPicture("beach.png", 100L);
        newMessage.edtSearch.setText(ANNA);
        newMessage.imgCamera.performClick();
        // Position 1 is the first picture, after the header at position 0.
        DeviceHelper.waitUntil(() -> newMessage.recyclerViewGallery.findViewHolderForAdapterPosition(1) != null);
        newMessage.recyclerViewGallery.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.im_item_gallery_top).performClick();
        newMessage.imgSend.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment confirm = (DialogFragment) fragment("mms");
        // The notice is picture_not_sent followed directly by you_want_sent_mms, with nothing
        // between them.
        assertEquals(activity.getString(R.string.picture_not_sent) + activity.getString(R.string.you_want_sent_mms),
                ((TextView) confirm.getDialog().findViewById(R.id.txt_loading)).getText().toString());
        confirm.getDialog().findViewById(R.id.txt_ok).performClick();

        DeviceHelper.waitUntil(() -> mmsTo().size() == 1);
        assertEquals(Collections.singletonList(ANNA), mmsTo());
    }

    private Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static ShadowSmsManager.TextSmsParams lastText() {
        // Returns null until a text send has been recorded.
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    /** The grid of the sticker page shown, once it is filled. */
    private RecyclerView stickers() {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only the page marked visible and already holding a view counts, so a sticker page
            // not shown is skipped.
            if (fragment instanceof FragmentSticker && fragment.getUserVisibleHint() && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recycler_view_icon);
            }
        }
        // Returns null while no such page exists yet, which the caller's waitUntil allows for.
        return null;
    }

    /** The addresses of the messages at this uri that match, in order. */
    private List<String> sentTo(String uri, String selection, String... args) {
        List<String> addresses = new ArrayList<>();
        // The "address" sort order of the query is what puts the result in order.
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse(uri), new String[]{"address"}, selection, args, "address")) {
            while (cursor.moveToNext()) {
                addresses.add(cursor.getString(0));
            }
        }
        return addresses;
    }

    /** The recipients (PDU "To" addresses) of the MMS in the outbox, in order. */
    private List<String> mmsTo() {
        List<String> addresses = new ArrayList<>();
        try (Cursor mms = activity.getContentResolver().query(Uri.parse("content://mms/outbox"), new String[]{"_id"}, null, null, null)) {
            while (mms.moveToNext()) {
                addresses.addAll(sentTo("content://mms/" + mms.getLong(0) + "/addr", "type = ?", "151"));
            }
        }
        // Sorting merges the addresses across messages, so two MMS sent to ANNA and BOB compare
        // equal to the sorted list whichever was written first.
        Collections.sort(addresses);
        return addresses;
    }
}

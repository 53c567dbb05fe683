/*
 * Exercises FragmentContentMessage, the conversation screen of MainActivity, opened as a
 * notification opens it with a thread id in TD_THREAD_NOTI. Setup waits for the fragment and its
 * list to show the one stored SMS, then clears the SmsManager shadow's last-sent records so each
 * test sees only its own sends. The tests send typed text, and send gallery or camera pictures as
 * MMS through the confirmation dialog, following the MMS from outbox to sent. They also check
 * which screen receives a new message after another MainActivity is destroyed, and rebuild
 * fragments from their kept arguments. Results are read back from the SMS and MMS providers, the
 * list adapter and ShadowSmsManager.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.DeviceHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class FragmentContentMessageTest {
    private static final String ANNA = "+15550100001";
    private static final String BOB = "+15550100002";
    /**
     * Kept so that a test can drive this activity's lifecycle, as the destroy test does.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity activity;
    private FragmentContentMessage conversation;

    /** Opened as a notification opens it: MainActivity with the thread in TD_THREAD_NOTI. */
    @Before
    public void openAnnasConversation() throws Exception {
        DeviceHelper.setUp();
        DeviceHelper.putSms(ANNA, Telephony.Sms.MESSAGE_TYPE_INBOX, 1000L, "Lunch?", 1);
        long thread = Telephony.Threads.getOrCreateThreadId(RuntimeEnvironment.getApplication(), ANNA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("TD_THREAD_NOTI", thread);
        // setup() takes the activity through create, start and resume, so the intent's thread id
        // is handled before the wait below.
        screen = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = screen.get();
        DeviceHelper.waitUntil(() -> conversation() != null && conversation().lvContent.getAdapter() != null);
        conversation = conversation();
        // A single row is expected, for the SMS "Lunch?".
        assertEquals(1, rows().getCount());
        // the default SmsManager outlives a test
        sms().clearLastSentTextMessageParams();
        sms().clearLastSentMultipartTextMessageParams();
        sms().clearLastSentMultimediaMessageParams();
    }

    @Test
    public void typedTextIsSentAndShows() {
        conversation.editText.setText("On my way");
        conversation.imgSend.performClick();

        // The send is awaited until it is recorded and the list has grown from 1 to 2 rows, which
        // puts the new message at position 1.
        DeviceHelper.waitUntil(() -> sms().getLastSentTextMessageParams() != null && rows().getCount() == 2);
        assertEquals(ANNA, sms().getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("On my way", sms().getLastSentTextMessageParams().getText());
        assertEquals("On my way", ((TextView) row(1).findViewById(R.id.tv_item_message_sms)).getText().toString());
        // Sending empties the input.
        assertEquals("", conversation.editText.getText().toString());
        // The sent text also has its own row in the SMS provider for ANNA.
        assertEquals(1, DeviceHelper.count("content://sms", "address = ? AND body = ?", ANNA, "On my way"));
    }

    @Test
    public void unicodeTextLongerThanOnePartGoesOutInParts() {
        // 93 letters, some outside the GSM alphabet: a Unicode part holds 70
        String text = "Chúng ta gặp nhau ở quán cà phê lúc mười hai giờ trưa nhé, đừng quên mang theo ô vì trời mưa!";
        conversation.editText.setText(text);
        conversation.imgSend.performClick();

        DeviceHelper.waitUntil(() -> sms().getLastSentMultipartTextMessageParams() != null && rows().getCount() == 2);
        assertEquals(2, sms().getLastSentMultipartTextMessageParams().getParts().size());
        // Joined, the parts give back the text exactly, so splitting neither dropped nor added
        // characters.
        assertEquals(text, String.join("", sms().getLastSentMultipartTextMessageParams().getParts()));
    }

    @Test
    public void pickedPictureGoesOutAsMmsAndShowsSent() throws Exception {
        // The returned Uri is later handed back as the picker's result.
        Uri picture = DeviceHelper.putPicture("beach.png", 100L);
        ShadowActivity.IntentForResult picker = tapGalleryHeader(R.id.rl_header_gallery);
        assertEquals(Intent.ACTION_CHOOSER, picker.intent.getAction());

        // The recorded chooser is never run; receiveResult delivers RESULT_OK with the picture's
        // Uri as if it had been chosen.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picture));
        sendAttachedPicture();
        // This is the _id of the single outbox MMS that sendAttachedPicture has just checked.
        long mms = id("content://mms/outbox");
        // The row shows its sending mark while the MMS is in the outbox.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.tv_sending).getVisibility());

        // the system's sent report
        sms().getLastSentMultimediaMessageParams().getSentIntent().send(Activity.RESULT_OK);
        // Row 1's type must become MESSAGE_BOX_SENT after the report, and the same _id must then
        // be found in the sent box.
        DeviceHelper.waitUntil(() -> ((ItemMessage) rows().getItem(1)).getType() == Telephony.Mms.MESSAGE_BOX_SENT);
        assertEquals(1, DeviceHelper.count("content://mms/sent", "_id = ?", String.valueOf(mms)));
        assertEquals(View.GONE, row(1).findViewById(R.id.tv_sending).getVisibility());
    }

    @Test
    public void cameraPictureIsAttachedAndGoesOutAsMms() throws Exception {
        ShadowActivity.IntentForResult camera = tapGalleryHeader(R.id.rl_header_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());

        // the camera writes its picture where it was told, then answers
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The PNG bytes are written to the Uri passed in EXTRA_OUTPUT, so that a picture exists
        // where the app asked for it.
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(DeviceHelper.png());
        }
        // The result carries no data, so the picture can only be found at the output Uri the app
        // supplied.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        sendAttachedPicture();
    }

    @Test
    public void bobsConversationStaysOpenWhenAnOlderScreenWithAnnasCloses() {
        DeviceHelper.receiveSms(BOB, "Hi");
        long bob = Telephony.Threads.getOrCreateThreadId(activity, BOB);
        // A second MainActivity is opened on Bob's thread while Anna's screen is still alive.
        MainActivity other = Robolectric.buildActivity(MainActivity.class,
                new Intent(activity, MainActivity.class).putExtra("TD_THREAD_NOTI", bob)).setup().get();
        DeviceHelper.waitUntil(() -> other.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE) != null);
        // The older screen is destroyed only after Bob's conversation is shown, so the order of
        // the two lifecycles is what this test exercises.
        screen.pause().stop().destroy();

        // Bob's next message arrives in his open conversation, so it is read at once
        DeviceHelper.receiveSms(BOB, "Are you there?");
        assertEquals(1, other.realmController.itemThreadMessage(bob).getRead());
    }

    @Test
    public void conversationAndContactCardRecreatedByTheSystemShowTheirContact() {
        // This opens the contact card, found by the tag TAG_FRAGMENT_DETAIL_CONTACT.
        conversation.imgTabContent.performClick();
        DeviceHelper.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_CONTACT") != null);
        FragmentDetailContact card = (FragmentDetailContact) activity.getSupportFragmentManager().findFragmentByTag("TAG_FRAGMENT_DETAIL_CONTACT");

        // the system makes each anew from its class and the arguments it kept
        FragmentContentMessage conversationAgain = (FragmentContentMessage) Fragment.instantiate(activity,
                FragmentContentMessage.class.getName(), conversation.getArguments());
        FragmentDetailContact cardAgain = (FragmentDetailContact) Fragment.instantiate(activity,
                FragmentDetailContact.class.getName(), card.getArguments());
        // The rebuilt fragments are added under new tags, so the originals stay in place for
        // comparison, and idle runs the transactions and the view creation.
        activity.addFragmentAnimationAlways(conversationAgain, "again");
        activity.addFragmentAnimationAlways(cardAgain, "card again");
        shadowOf(Looper.getMainLooper()).idle();

        // The activity is not finishing, so neither rebuilt fragment ended the screen.
        assertFalse(activity.isFinishing());
        // Equal names show that each rebuilt fragment found its contact from its arguments alone.
        assertEquals(conversation.txtNameContent.getText().toString(), conversationAgain.txtNameContent.getText().toString());
        assertEquals(card.tvNameContact.getText().toString(), cardAgain.tvNameContact.getText().toString());
    }

    /** Opens the gallery strip and taps an entry of its header; returns what the entry started. */
    private ShadowActivity.IntentForResult tapGalleryHeader(int entry) {
        conversation.imgCamera.performClick();
        // The header sits at adapter position 0 of the gallery strip.
        DeviceHelper.waitUntil(() -> conversation.recyclerViewGallery.findViewHolderForAdapterPosition(0) != null);
        conversation.recyclerViewGallery.findViewHolderForAdapterPosition(0).itemView.findViewById(entry).performClick();
        // getNextStartedActivityForResult returns the recorded start and removes it, so each call
        // sees the next one.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /**
     * Shared by both picture tests: it checks that the attachment preview is shown, presses send,
     * confirms the dialog tagged "mms", then checks the outbox. The result is exactly one outbox
     * MMS, addressed to ANNA, with an image part.
     */
    private void sendAttachedPicture() {
        assertEquals(View.VISIBLE, conversation.relativeMMSImage.getVisibility());

        conversation.imgSend.performClick();
        // Idling commits the DialogFragment's transaction, so findFragmentByTag can find it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("mms");
        confirm.getDialog().findViewById(R.id.txt_ok).performClick();

        DeviceHelper.waitUntil(() -> sms().getLastSentMultimediaMessageParams() != null && rows().getCount() == 2);
        // The preview is hidden once the MMS has been sent.
        assertEquals(View.GONE, conversation.relativeMMSImage.getVisibility());
        assertEquals(1, DeviceHelper.count("content://mms/outbox", null));
        long mms = id("content://mms/outbox");
        assertEquals(1, DeviceHelper.count("content://mms/" + mms + "/addr", "address = ?", ANNA));
        // The part is matched on a ct that starts with "image/", so any image type counts.
        assertEquals(1, DeviceHelper.count("content://mms/" + mms + "/part", "ct LIKE ?", "image/%"));
    }

    /**
     * Looked up on each call rather than read from the field, because it is null until the
     * fragment has been added.
     */
    private FragmentContentMessage conversation() {
        return (FragmentContentMessage) activity.getSupportFragmentManager()
                .findFragmentByTag(MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE);
    }

    private ListAdapter rows() {
        return conversation().lvContent.getAdapter();
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh view for the position, reflecting
        // the current data.
        return rows().getView(position, null, conversation.lvContent);
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    /**
     * The uri must have at least one row, as only the _id of the first row is read.
     */
    private long id(String uri) {
        try (Cursor cursor = activity.getContentResolver().query(Uri.parse(uri), new String[]{"_id"}, null, null, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }
}

/*
 * Shows a single message thread for replying, inside a fragment placed in view_list. The thread id
 * arrives as an intent extra, and the thread is loaded through RealmController. If found, it is
 * handed to FragmentReplyMessage while its messages are marked read through SmsPhoneManager.
 * Picked images come back through onActivityResult and are passed into that fragment. Sticker taps
 * from FragmentSticker are relayed to whatever listener was registered with
 * setOnListenerStickerActivity, and a shared preference flag records whether the screen is in the
 * foreground.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentReplyMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSticker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.File;

public class ReplyActivity extends AppCompatActivity implements FragmentSticker.OnListenerSticker {

    /**
     * Tag under which the reply fragment is added, used later to find it again when an image
     * result arrives.
     */
    private static final String TAG_FRAGMENT_REPLY = "TAG_FRAGMENT_REPLY";
    private long threadId;
    private OnListenerStickerActivity onListenerStickerActivity;
    public RealmController realmController;

    private void initViews() {
        // -1 stands for a missing extra; when no thread is found for the id the activity closes
        // without adding a fragment.
        threadId = getIntent().getLongExtra(Constant.THREAD_ID, -1);
        realmController = new RealmController(this);
        ItemThreadMessage itemThreadMessage;
        if ((itemThreadMessage = realmController.itemThreadMessage(threadId)) == null){
            finish();
        }else {
            addFragmentAnimation(FragmentReplyMessage.newInstance(itemThreadMessage),TAG_FRAGMENT_REPLY);
            SmsPhoneManager.readAllThreadMessage(this,threadId);
        }
    }

    public void addFragmentAnimation(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace rather than add, so a second call swaps out whatever fragment view_list already
        // holds.
        fragmentTransaction.replace(R.id.view_list, fragment,tag);
        fragmentTransaction.commit();
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data is used; for request code 3333 the "data" extra holds
        // a file path, which is turned into a file Uri and given to the reply fragment.
        if (resultCode == RESULT_OK && data != null)
        {
            if (requestCode == 3333)
            {
                // Get the image path from data
                String selectedImagePath = data.getStringExtra("data");
                if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_REPLY) != null){
                    ((FragmentReplyMessage)getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_REPLY)).updateMms(Uri.fromFile(new File(selectedImagePath)),true);
                }
            }
        }
        // Every attached fragment also receives the result, the reply fragment included, and any
        // exception thrown while forwarding is swallowed.
        try {
            for (Fragment fragment : getSupportFragmentManager().getFragments()){
                fragment.onActivityResult(requestCode,resultCode,data);
            }
        }catch (Exception ignored){

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClickItemSticker(String path) {
        onListenerStickerActivity.onClickSticker(path);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews builds the reply page anew from the intent, so the one the system saved is not
        // restored ahead of it.
        super.onCreate(null);
        // The theme is applied before setContentView so the layout inflates with it, and views are
        // bound before initViews runs.
        UIHelpers.setTheme(AppPref.getPref(this),getTheme());
        setContentView(R.layout.activity_reply);
        ButterKnife.bind(this);
        initViews();

    }

    @Override
    protected void onDestroy() {
        SharePreManager.getInstance(this).putIMessageRunning(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The running flag is true only between onResume and onPause, and onDestroy clears it as
        // well.
        SharePreManager.getInstance(this).putIMessageRunning(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharePreManager.getInstance(this).putIMessageRunning(true);
    }

    public void setOnListenerStickerActivity(OnListenerStickerActivity onListenerStickerActivity) {
        this.onListenerStickerActivity = onListenerStickerActivity;
    }
    public interface OnListenerStickerActivity{
        void onClickSticker(String path);
    }
}

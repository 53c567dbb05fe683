/*
 * Shows the lock challenge chosen by the stored TYPE_LOCK preference (1 PIN, 2 pattern, 3
 * fingerprint) as a fragment in layout_fragment, and decides whether back may leave the screen.
 * Only setPass changes isPass after onCreate resets it to false. With the CHECK extra, back always
 * leaves and hands RESULT_OK or RESULT_CANCELED to the caller according to isPass. Without CHECK,
 * back is ignored until setPass(true).
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentFingerPrint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentPattern;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentPincode;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

public class LockActivity extends AppCompatActivity implements View.OnClickListener {

    //fragment
    public static final String TAG_FRAGMENT_PINCODE = "TAG_FRAGMENT_PINCODE";
    public static final String TAG_FRAGMENT_PATTERN = "TAG_FRAGMENT_PATTERN";
    public static final String TAG_FRAGMENT_FINGER = "TAG_FRAGMENT_FINGER";


    private AppPref mAppPref;
    //variable
    private boolean isCheck;
    /**
     * Gates back navigation and picks the result code in onBackPressed. It is reset to false on
     * every creation, so a recreated screen must be passed again.
     */
    private boolean isPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //pref
        mAppPref = AppPref.getPref(this);
        // Runs before setContentView, because theme attributes are read when the layout inflates.
        UIHelpers.setTheme(mAppPref, getTheme());

        //view
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);

        //init
        initViews();
        initEvents();
    }

    @Override
    public void onClick(View view) {
    }

    private void initViews() {

        //init variable
        this.isCheck = false;
        this.isPass = false;

        //from activity
        if (getIntent() != null) {
            // TypeLockActivity.openActivityLock sends CHECK as true. A caller that omits it gets
            // the blocking mode, where back does nothing until the lock is passed.
            this.isCheck = getIntent().getBooleanExtra("CHECK", false);
        }

        //pref
        switch (mAppPref.getInt(Constant.TYPE_LOCK, 0)) {
            case 0://none
                break;
            case 1://pincode
                addFragment(new FragmentPincode(), TAG_FRAGMENT_PINCODE);
                break;
            case 2://pattern
                addFragment(new FragmentPattern(), TAG_FRAGMENT_PATTERN);
                break;
            case 3://fingerprint
                addFragment(new FragmentFingerPrint(), TAG_FRAGMENT_FINGER);
                break;
        }
    }

    private void initEvents() {

    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it. A failed check still leaves, but with RESULT_CANCELED.
        if (isCheck) {//check
            if (isPass) {
                setResult(RESULT_OK);
            } else {
                setResult(RESULT_CANCELED);
            }
            super.onBackPressed();
            // Called right after finishing, so the left animation pair plays on exit.
            overridePendingTransition(R.anim.left1, R.anim.left2);
        } else {
            // Back is swallowed while isPass is false, so the challenge cannot be dismissed
            // without passing it.
            if (isPass) {
                super.onBackPressed();
                overridePendingTransition(R.anim.left1, R.anim.left2);
            }
        }
    }

    /**
     * This adds rather than replaces, so a call with another tag stacks another fragment in
     * layout_fragment. A fragment already under the tag, as one restored with the activity after a
     * rotation, stays and nothing is added.
     */
    public void addFragment(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, fragment, tag);
        transaction.commit();
    }

    /**
     * Passing false again re-blocks back, and in CHECK mode it turns the result back into
     * RESULT_CANCELED.
     */
    public void setPass(boolean pass) {
        isPass = pass;
    }
}

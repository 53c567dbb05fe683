/*
 * Hosts the setup screen for the lock type passed in the TYPE_LOCK int extra, not the stored
 * preference. Each type from 1 to 3 gets its own setup fragment, and 0 or any other value closes
 * the screen at once. The header back row and system back both leave with the left exit animation.
 * No result is set in this class, and TypeLockActivity refreshes only on RESULT_OK.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentSetupFingerPrint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentSetupPattern;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock.FragmentSetupPincode;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

public class SetupLockActivity extends AppCompatActivity implements View.OnClickListener {

    //fragment
    public static final String TAG_FRAGMENT_SETUP_PINCODE = "TAG_FRAGMENT_SETUP_PINCODE";
    public static final String TAG_FRAGMENT_SETUP_PATTERN = "TAG_FRAGMENT_SETUP_PATTERN";
    public static final String TAG_FRAGMENT_SETUP_FINGER = "TAG_FRAGMENT_SETUP_FINGER";


    //view
    //child
    @BindView(R.id.llTabContentBack)
    LinearLayout layoutBack;
    //parent
    private AppPref mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //pref
        mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());

        //view
        setContentView(R.layout.activity_setup_lock);
        ButterKnife.bind(this);

        //init
        initViews();
        initEvents();
    }

    private void initViews() {

        Intent intent = getIntent();

        // Case 0 shares the default branch, so a missing extra also closes the screen.
        switch (intent.getIntExtra(Constant.TYPE_LOCK, 0)) {
            case 0://none
            default:
                // finish() only schedules closing, so onCreate still goes on into initEvents.
                finish();
                break;
            case 1://pincode
                addFragment(new FragmentSetupPincode(), TAG_FRAGMENT_SETUP_PINCODE);
                break;
            case 2://pattern
                addFragment(new FragmentSetupPattern(), TAG_FRAGMENT_SETUP_PATTERN);
                break;
            case 3://fingerprint
                addFragment(new FragmentSetupFingerPrint(), TAG_FRAGMENT_SETUP_FINGER);
                break;
        }
    }

    private void initEvents() {

        layoutBack.setOnClickListener(this);

    }

    /**
     * Adds on top of whatever layout_fragment already holds, without looking up the tag first as
     * LockActivity.addFragment does.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.layout_fragment, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left1, R.anim.left2);
    }

    @Override
    public void onClick(View view) {
        // initEvents registers this listener only on the back row, so no other id reaches this
        // switch.
        switch (view.getId()) {
            case R.id.llTabContentBack:
                onBackPressed();
                break;
        }
    }
}

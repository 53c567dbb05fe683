/*
 * Lets the user choose none, PIN or pattern as the app lock, with a tick beside the current type
 * read from TYPE_LOCK. When a lock is already set, any change first runs LockActivity in CHECK
 * mode. After RESULT_OK, onActivityResult uses indexOpen either to clear the lock (row 0) or to
 * open SetupLockActivity for the tapped type. With no lock set, PIN and pattern go straight to
 * setup. After a successful setup, the type is read again from preferences and the tick is moved.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

public class TypeLockActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These request codes let onActivityResult tell which child returned. They only need to differ
     * from each other.
     */
    public static int REQUEST_UNLOCK = 1919;
    public static int REQUEST_SETUP = 1818;

    //variable
    private AppPref mAppPref;
    /**
     * The lock type the tick shows, kept in step with TYPE_LOCK after an unlock to none and after
     * a setup.
     */
    private int type;
    /**
     * Holds the row last tapped: 0 none, 1 PIN, 2 pattern, and -1 until a row is tapped. It
     * survives the unlock round trip, a recreation of this screen included, and decides what
     * follows a successful unlock.
     */
    private int indexOpen;
    //child
    @BindView(R.id.llTabContentBack)
    LinearLayout layoutBack;
    @BindView(R.id.image_tick_none)
    ImageView imageNone;
    @BindView(R.id.image_tick_pincode)
    ImageView imagePincode;
    @BindView(R.id.image_tick_pattern)
    ImageView imagePattern;
    @BindView(R.id.layout_no_lock)
    TableRow layoutNone;
    @BindView(R.id.layout_pin_code)
    TableRow layoutPin;
    @BindView(R.id.layout_pattern)
    TableRow layoutPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("_iLog:","TypeLockActivity");
        ControlCenter.LoadAndShow(this, "other");
        super.onCreate(savedInstanceState);

        //pref
        mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());

        //view
        setContentView(R.layout.activity_type_lock);
        ButterKnife.bind(this);

        //init
        initViews();
        initEvents();
        // Restores only after initViews has reset indexOpen to -1. The reverse order would lose
        // the saved row.
        if (savedInstanceState != null) {
            indexOpen = savedInstanceState.getInt("INDEX_OPEN", -1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate.
        outState.putInt("INDEX_OPEN", indexOpen);
    }

    private void initViews() {

        //var
        this.indexOpen = -1;
        // A stored 3 (fingerprint) matches no case in setType, so no tick shows.
        this.type = mAppPref.getInt(Constant.TYPE_LOCK, 0);

        //set type
        setType(type);
    }

    private void initEvents() {

        layoutBack.setOnClickListener(this);
        layoutNone.setOnClickListener(this);
        layoutPattern.setOnClickListener(this);
        layoutPin.setOnClickListener(this);
    }

    /**
     * Only makes a tick visible and never hides the others. Callers hide the old tick with
     * setTypeGone first, or two ticks would show.
     */
    private void setType(int type) {

        switch (type) {
            case 0://none
                imageNone.setVisibility(View.VISIBLE);
                break;
            case 1://pincode
                imagePincode.setVisibility(View.VISIBLE);
                break;
            case 2://pattern
                imagePattern.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void setTypeGone(int type) {

        switch (type) {
            case 0://none
                imageNone.setVisibility(View.GONE);
                break;
            case 1://pincode
                imagePincode.setVisibility(View.GONE);
                break;
            case 2://pattern
                imagePattern.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left1, R.anim.left2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTabContentBack:
                onBackPressed();
                break;

            case R.id.layout_no_lock:

                indexOpen = 0;

                // With no lock set, tapping None only records the row, since there is nothing to
                // clear.
                if (type != 0) {
                    openActivityLock();
                }
                break;


            case R.id.layout_pin_code:
                indexOpen = 1;

                // For example, with type 1 and the PIN row tapped, indexOpen becomes 1 and the
                // user must unlock the current PIN before setting up a new one.
                if (type != 0) {
                    openActivityLock();
                } else {
                    openActivitySetupLock(1);
                }
                break;


            case R.id.layout_pattern:

                indexOpen = 2;

                if (type != 0) {
                    openActivityLock();
                } else {
                    openActivitySetupLock(2);
                }
                break;
        }
    }

    private void openActivityLock() {
        Intent intent = new Intent(TypeLockActivity.this, LockActivity.class);
        intent.putExtra("CHECK", true);
        startActivityForResult(intent, REQUEST_UNLOCK);
        overridePendingTransition(R.anim.right1, R.anim.right2);
    }

    private void openActivitySetupLock(int lockType) {
        Intent intent = new Intent(TypeLockActivity.this, SetupLockActivity.class);
        intent.putExtra(Constant.TYPE_LOCK, lockType);
        startActivityForResult(intent, REQUEST_SETUP);
        overridePendingTransition(R.anim.right1, R.anim.right2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For example, with type 1 and the pattern row tapped, indexOpen is 2, so a passed unlock
        // calls openActivitySetupLock(2). With the None row tapped, indexOpen is 0, which clears
        // the preference to 0 and moves the tick without any setup screen.
        if (resultCode == RESULT_OK && requestCode == REQUEST_UNLOCK) {//unlock

            if (indexOpen != 0) {
                openActivitySetupLock(indexOpen);
            } else {

                // Must run before type is overwritten, because setTypeGone needs the old value to
                // hide the right tick.
                setTypeGone(type);
                mAppPref.putInt(Constant.TYPE_LOCK, 0);
                Toast.makeText(TypeLockActivity.this, R.string.successfully, Toast.LENGTH_SHORT).show();
                type = 0;
                setType(type);
            }
        }

        // A setup left by back, or with any result other than RESULT_OK, leaves type and the ticks
        // as they were.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SETUP) {//setup

            setTypeGone(type);
            // Reads the preference instead of the requested lockType, so the tick shows what was
            // actually stored.
            type = mAppPref.getInt(Constant.TYPE_LOCK, 0);
            setType(type);
        }
    }
}

/*
 * Runs a two-step PIN setup. The user enters a PIN and taps Next, then enters it again; on a match
 * the user taps OK to store it as the PIN lock with lock type 1. isConfirming and pin are shared
 * between two places. The PinLockView listener vibrates on each change, checks completed codes and
 * shows or hides txtNext. onClick moves to the next step only while txtNext is visible. On Android
 * M and newer the screen offers a switch for the stored fingerprint flag. It runs a fingerprint
 * helper between onResume and onPause, whose failure callbacks hide or swap the fingerprint rows.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintUtils;
import com.otherlibrary.tiplibrary.AppPref;

public class FragmentSetupPincode extends Fragment implements View.OnClickListener,FingerPrintAuthCallback {

    @BindView(R.id.txt_cancel_pin)
    TextView txtCannel;

    @BindView(R.id.txt_next)
    TextView txtNext;

    @BindView(R.id.txt_noti)
    TextView txtNoti;

    @BindView(R.id.pin_lock_view)
    PinLockView pinLockView;

    @BindView(R.id.indicator_dots)
    IndicatorDots indicatorDots;

    @BindView(R.id.layout_finger)
    RelativeLayout layoutFinger;

    @BindView(R.id.layout_not_registered)
    TableRow layoutNotFinger;

    @BindView(R.id.layout_enable_finger)
    TableRow layoutEnableFinger;

    @BindView(R.id.image_enable_finger)
    ImageView imageEnableFinger;

    /**
     * False for the first entry and true after Next has been accepted; only onClick sets it to
     * true.
     */
    private boolean isConfirming;

    private boolean isFingerSupported;// version Android

    /**
     * The first completed PIN; it is compared with the repeat and stored when confirmed.
     */
    private String pin;

    private AppPref mAppPref;

    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * Fetched in initViews, and every listener callback uses it for a 40 ms buzz, so initViews
     * must run before initListener.
     */
    private Vibrator vibrator;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_pincode,container,false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppPref= AppPref.getPref(getActivity());
        ButterKnife.bind(this,view);
        initViews();
        initListener();
    }

    private void initListener() {
        txtCannel.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pinCode) {
                vibrator.vibrate(40);
                // First entry: keep the code and offer Next.
                if(!isConfirming){
                    txtNext.setText(R.string.next);
                    txtNext.setVisibility(View.VISIBLE);
                    pin=pinCode;
                }else {
                    // Repeat entry: an exact match relabels the button OK. A mismatch shows the
                    // not-match text and clears the dots after 400 ms, so the message is seen
                    // first.
                    if(pin.equals(pinCode)){
                        txtNext.setText(R.string.ok);
                        txtNext.setVisibility(View.VISIBLE);
                    }
                    else {
                        txtNoti.setText(R.string.pincode_not_match);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pinLockView.resetPinLockView();
                            }
                        },400);
                    }
                }
            }

            @Override
            public void onEmpty() {
                vibrator.vibrate(40);
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                // Fewer than 4 digits, such as after deleting one digit from a completed code,
                // hides Next and restores the current step's prompt, so a half-edited code can't
                // be accepted.
                if(intermediatePin.length()<4){
                    txtNext.setVisibility(View.INVISIBLE);
                    if(!isConfirming) txtNoti.setText(R.string.please_set_new_pin_code);
                    else txtNoti.setText(R.string.confirm_new_pincode);
                }
                vibrator.vibrate(40);
            }
        });
        layoutEnableFinger.setOnClickListener(this);
        layoutNotFinger.setOnClickListener(this);
    }
    //check version Android
    private void initViews() {
        // API 23 or higher enables the fingerprint block and creates the helper; below that the
        // block is hidden and the helper stays null.
        isFingerSupported=Build.VERSION.SDK_INT>=Build.VERSION_CODES.M;
        isConfirming=false;
        vibrator=(Vibrator)getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Links the dots indicator so that it fills in as digits are typed.
        pinLockView.attachIndicatorDots(indicatorDots);
        if(isFingerSupported){
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
            if(mAppPref.getBoolean(Constant.FINGER_LOCK,false))
                imageEnableFinger.setImageResource(R.drawable.switch_on);
            else
                imageEnableFinger.setImageResource(R.drawable.switch_off);
        }
        else {
            layoutFinger.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txt_cancel_pin:
                if(isFingerSupported)  mFingerPrintAuthHelper.stopAuth();
                getActivity().onBackPressed();
                break;
            case R.id.txt_next:
                // Taps while Next is hidden are ignored; it only becomes visible after a completed
                // entry.
                if(txtNext.getVisibility()==View.VISIBLE){
                    if(!isConfirming){
                        isConfirming=true;
                        // Enters the confirm step with an empty keypad and Next hidden.
                        pinLockView.resetPinLockView();
                        txtNext.setVisibility(View.INVISIBLE);
                        txtNoti.setText(R.string.confirm_new_pincode);
                    }else {
                        // Confirmed: store the PIN and lock type 1, stop the helper, report
                        // RESULT_OK and close the screen.
                        mAppPref.putString(Constant.PINCODE_LOCK,pin);
                        mAppPref.putInt(Constant.TYPE_LOCK,1);
                        if(isFingerSupported)  mFingerPrintAuthHelper.stopAuth();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().onBackPressed();
                        Toast.makeText(getActivity(),R.string.successfully,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.layout_not_registered:
                FingerPrintUtils.openSecuritySettings(getContext());
                break;
            case R.id.layout_enable_finger:
                // The toggle reads the stored flag, not the image, then writes the flipped value
                // and the matching image.
                if(mAppPref.getBoolean(Constant.FINGER_LOCK,false)){
                    imageEnableFinger.setImageResource(R.drawable.switch_off);
                    mAppPref.putBoolean(Constant.FINGER_LOCK,false);
                }else {
                    imageEnableFinger.setImageResource(R.drawable.switch_on);
                    mAppPref.putBoolean(Constant.FINGER_LOCK,true);
                }
                break;
        }
    }
    //Stop Receive fingerprints
    @Override
    public void onPause() {
        super.onPause();
        if(isFingerSupported) mFingerPrintAuthHelper.stopAuth();
    }
    //Receive fingerprints
    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the enable row first; onNoFingerPrintRegistered may then swap in the
        // not-registered row.
        if(isFingerSupported){

            layoutNotFinger.setVisibility(View.GONE);
            layoutEnableFinger.setVisibility(View.VISIBLE);
            layoutFinger.setVisibility(View.VISIBLE);
            mFingerPrintAuthHelper.startAuth();
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Hardware is missing: stop the helper, hide the block and clear isFingerSupported, so no
        // later path calls the helper.
        mFingerPrintAuthHelper.stopAuth();
        layoutFinger.setVisibility(View.GONE);
        isFingerSupported=false;
    }

    @Override
    public void onNoFingerPrintRegistered() {
        // No fingers are enrolled: keep the block, but show the row that opens security settings
        // instead of the switch.
        layoutNotFinger.setVisibility(View.VISIBLE);
        layoutEnableFinger.setVisibility(View.GONE);
    }

    @Override
    public void onBelowMarshmallow() {
        mFingerPrintAuthHelper.stopAuth();
        layoutFinger.setVisibility(View.GONE);
        isFingerSupported=false;
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {

    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

    }
}

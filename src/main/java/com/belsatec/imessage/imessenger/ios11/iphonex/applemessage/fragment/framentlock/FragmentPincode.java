/*
 * Unlocks LockActivity when the user enters the saved PIN, optionally with fingerprint scanning
 * alongside. onViewCreated loads the stored PIN, falling back to "1234", attaches the indicator
 * dots to the keypad and decides whether a FingerPrintAuthHelper is used. The keypad listener
 * vibrates on each input and checks completed PINs, and the fingerprint callbacks offer a second
 * route. Both routes share isUnlocked, so only the first success marks the activity as passed and
 * calls onBackPressed. isFinger controls whether scanning starts in onResume and stops in onPause.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.LockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.otherlibrary.tiplibrary.AppPref;

public class FragmentPincode extends Fragment implements View.OnClickListener, FingerPrintAuthCallback {
    @BindView(R.id.indicator_dots)
    IndicatorDots indicatorDots;
    @BindView(R.id.pin_lock_view)
    PinLockView pinLockView;
    @BindView(R.id.txt_noti)
    TextView txtNoti;

    @BindView(R.id.txt_noti_finger)
    TextView txtFinger;

    private AppPref mAppPref;
    private String pincode;

    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private Vibrator vibrator;
    private boolean isFinger;
    /**
     * Set by the first successful unlock; afterwards keypad input neither vibrates nor is checked,
     * and later fingerprint successes are ignored.
     */
    private boolean isUnlocked;

    public FragmentPincode() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pincode, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppPref = AppPref.getPref(getActivity());
        ButterKnife.bind(this, view);
        initViews();
        initListener();
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // A fingerprint success exits immediately, whereas a correct PIN waits 500 ms before
        // leaving.
        if (!isUnlocked) {
            isUnlocked = true;
            ((LockActivity) getActivity()).setPass(true);

            ((LockActivity) getActivity()).onBackPressed();
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        switch (errorCode) {
            case CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(getContext(), R.string.cannot_recognize_your_finger, Toast.LENGTH_SHORT).show();
                break;
            case RECOVERABLE_ERROR:
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Falls back to PIN only; with isFinger false, onPause and onResume no longer touch the
     * helper.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {
        isFinger = false;
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onNoFingerPrintRegistered() {

        // isFinger stays true here, so onResume hides this note again before the next startAuth
        // call.
        txtFinger.setVisibility(View.VISIBLE);

    }

    @Override
    public void onBelowMarshmallow() {
        isFinger = false;
        mFingerPrintAuthHelper.stopAuth();
    }

    private void initViews() {
        isUnlocked = false;
        // Without a stored PIN the keypad accepts "1234".
        pincode = mAppPref.getString(Constant.PINCODE_LOCK, "1234");
        vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Links the indicator dots to the keypad so they reflect the digits entered.
        pinLockView.attachIndicatorDots(indicatorDots);
        isFinger = mAppPref.getBoolean(Constant.FINGER_LOCK, false);
        // Below Android M fingerprint use is disabled whatever the preference says, so the helper
        // is never created there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) isFinger = false;
        if (isFinger) {
            txtNoti.setText(getResources().getString(R.string.please_use_fp_enter_pin_code));
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        } else
            txtNoti.setText(getResources().getString(R.string.please_enter_pin_code));

    }

    private void initListener() {
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                if (!isUnlocked) {
                    // A 20 ms vibration confirms the final digit.
                    vibrator.vibrate(20);
                    // A match stops scanning and sets isUnlocked before the 500 ms delay, so no
                    // further digit or finger can trigger a second exit while waiting.
                    if (pincode.equals(pin)) {
                        if (isFinger) {
                            mFingerPrintAuthHelper.stopAuth();
                        }
                        isUnlocked = true;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((LockActivity) getActivity()).setPass(true);

                                getActivity().onBackPressed();
                            }
                        }, 500);


                    } else {
                        // A wrong PIN shows try_again and resets the keypad after 300 ms; the
                        // message stays until onPinChange restores the prompt.
                        txtNoti.setText(getResources().getString(R.string.try_again));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {


                                pinLockView.resetPinLockView();
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void onEmpty() {
                if (!isUnlocked) {
                    vibrator.vibrate(20);
                }
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                if (!isUnlocked) {
                    vibrator.vibrate(20);


                    // When the user types again after a wrong PIN, e.g. a first digit giving
                    // length 1, the prompt replaces try_again; lengths of 4 or more leave the text
                    // unchanged.
                    if (intermediatePin.length() < 4) {
                        if (isFinger)
                            txtNoti.setText(getResources().getString(R.string.please_use_fp_enter_pin_code));
                        else txtNoti.setText(getResources().getString(R.string.please_enter_pin_code));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Guarded because the helper exists only when isFinger is true.
        if (isFinger) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinger) {
            txtFinger.setVisibility(View.GONE);
            mFingerPrintAuthHelper.startAuth();
        }
    }

}

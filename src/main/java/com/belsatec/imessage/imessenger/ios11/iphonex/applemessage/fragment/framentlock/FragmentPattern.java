/*
 * Unlocks LockActivity when the user draws the saved pattern, optionally with fingerprint scanning
 * alongside. onViewCreated reads the saved pattern and the fingerprint preference, then picks the
 * prompt and decides whether to create a FingerPrintAuthHelper. The pattern listener and the
 * fingerprint callbacks both unlock the same way: they mark the activity as passed and call
 * onBackPressed. Both routes share the isUnlocked flag, so only the first success acts, and
 * isFinger decides whether the helper is started in onResume and stopped in onPause.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.LockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.List;

public class FragmentPattern extends Fragment implements View.OnClickListener, FingerPrintAuthCallback {
    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;
    @BindView(R.id.txt_noti)
    TextView txtNoti;
    @BindView(R.id.txt_noti_finger)
    TextView txtFinger;

    private AppPref mAppPref;
    private String pass;
    /**
     * True only while fingerprint scanning is in use; whenever it is true, mFingerPrintAuthHelper
     * has been created, which is why helper calls from lifecycle and pattern code are guarded by
     * it.
     */
    private boolean isFinger;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    /**
     * Set once on the first successful unlock, by pattern or by finger, and checked by the success
     * and pattern handlers so later input is ignored.
     */
    private boolean isUnlocked;

    public FragmentPattern() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pattern, container, false);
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
        // Guards against a second unlock, for example a finger recognized after a correct pattern
        // has already started its delayed exit.
        if (!isUnlocked) {
            isUnlocked = true;
            if (isFinger) {
                mFingerPrintAuthHelper.stopAuth();
            }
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

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Without scanner hardware the fragment falls back to pattern only; clearing isFinger
        // makes onPause and onResume skip the helper from now on.
        isFinger = false;
        mFingerPrintAuthHelper.stopAuth();
    }

    /**
     * Only a note is shown here; isFinger stays true, so the next onResume clears the note and
     * starts the helper again.
     */
    @Override
    public void onNoFingerPrintRegistered() {
        txtFinger.setText(getResources().getString(R.string.note_there_are_no_finger_prints_registered_on_this_device));
    }

    @Override
    public void onBelowMarshmallow() {
        isFinger = false;
        mFingerPrintAuthHelper.stopAuth();
    }

    private void initViews() {
        isUnlocked = false;
        pass = mAppPref.getString(Constant.PATTERN_LOCK, "");
        isFinger = mAppPref.getBoolean(Constant.FINGER_LOCK, false);
        // Fingerprint use is switched off below Android M regardless of the preference, so no
        // helper is created there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) isFinger = false;
        if (isFinger) {
            txtNoti.setText(getResources().getString(R.string.please_use_fp_draw_pattern_to_unlock));
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
        } else
            txtNoti.setText(getResources().getString(R.string.please_draw_pattern_to_unlock));

    }

    private void initListener() {
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
                // Starting a new stroke restores the normal prompt, replacing a try_again message
                // left by the previous attempt.
                if (!isUnlocked) {
                    if (isFinger)
                        txtNoti.setText(getResources().getString(R.string.please_use_fp_draw_pattern_to_unlock));
                    else
                        txtNoti.setText(getResources().getString(R.string.please_draw_pattern_to_unlock));

                }
            }


            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                if (!isUnlocked) {
                    // Converts the drawn dots to a string for comparison with the saved pattern.
                    String curpass = PatternLockUtils.patternToString(patternLockView, pattern);
                    // Strings of three characters or fewer are rejected without comparison, e.g. a
                    // length of 3 goes straight to try_again while a length of 4 is compared.
                    if (curpass.length() > 3) {

                        if (pass.equals(curpass)) {
                            // isUnlocked is set before the delay so that any stroke or finger
                            // during the 300 ms wait is ignored.
                            isUnlocked = true;
                            if (isFinger) {
                                mFingerPrintAuthHelper.stopAuth();
                            }
                            // The exit is posted 300 ms later, leaving the completed pattern on
                            // screen briefly before LockActivity is flagged as passed and backed
                            // out of.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((LockActivity) getActivity()).setPass(true);
                                    ((LockActivity) getActivity()).onBackPressed();
                                }
                            }, 300);


                        } else {
                            txtNoti.setText(getResources().getString(R.string.try_again));
                            // The wrong pattern stays visible for 300 ms before being cleared,
                            // while the try_again text remains until the next stroke starts.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    patternLockView.clearPattern();
                                }
                            }, 300);
                        }
                    } else {
                        txtNoti.setText(getResources().getString(R.string.try_again));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                patternLockView.clearPattern();
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public void onCleared() {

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
        // The helper only exists when isFinger is true, hence the guard.
        if (isFinger) {
            mFingerPrintAuthHelper.stopAuth();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFinger) {
            // The no-fingers note is cleared before each new scan, so it shows only if the helper
            // reports that condition again.
            txtFinger.setText("");
            mFingerPrintAuthHelper.startAuth();
        }

    }


}

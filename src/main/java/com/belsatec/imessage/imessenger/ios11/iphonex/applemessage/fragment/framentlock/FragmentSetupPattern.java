/*
 * Runs a two-step pattern setup. The user draws a pattern and taps Next, then draws it again; on a
 * match the user taps again to store it as the pattern lock with lock type 2. The state lives in
 * isConfirming and pass. These are shared by the pattern listener, which checks each drawing and
 * shows or hides txtNext, and by onClick, which moves to the next step only while txtNext is
 * visible. On Android M and newer the screen also shows a switch that toggles the stored
 * fingerprint flag. It runs a fingerprint helper from onResume to onPause, whose failure callbacks
 * hide or swap the fingerprint rows.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintUtils;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.List;

public class FragmentSetupPattern extends Fragment implements View.OnClickListener ,FingerPrintAuthCallback{

    @BindView(R.id.pattern_lock_view)
    PatternLockView patternLockView;

    @BindView(R.id.txt_cancel_pin)
    TextView txtCannel;

    @BindView(R.id.txt_next)
    TextView txtNext;

    @BindView(R.id.txt_noti)
    TextView txtNoti;

    @BindView(R.id.layout_finger)
    RelativeLayout layoutFinger;

    @BindView(R.id.layout_not_registered)
    TableRow layoutNotFinger;

    @BindView(R.id.layout_enable_finger)
    TableRow layoutEnableFinger;

    @BindView(R.id.image_enable_finger)
    ImageView imageEnableFinger;

    /**
     * False while the first pattern is drawn and true once Next has been accepted and the user
     * must repeat it; only onClick sets it to true.
     */
    private boolean isConfirming;

    /**
     * Starts as an API level check and is cleared by the helper's failure callbacks. Every helper
     * call is guarded by it, because the helper exists only when this started out true.
     */
    private boolean isFingerSupported;// version Android

    /**
     * The first drawn pattern, in PatternLockUtils string form; it is compared against the repeat
     * and stored on confirmation.
     */
    private String pass;

    private AppPref mAppPref;

    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_pattern,container,false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppPref=AppPref.getPref(getActivity());
        // Views must be bound before initViews and initListener, which both use them.
        ButterKnife.bind(this,view);
        initViews();
        initListener();
    }

    private void initListener() {
        // Resets to the first step each time the view is created.
        isConfirming=false;
        patternLockView.addPatternLockListener(new PatternLockViewListener(){
            @Override
            public void onStarted() {
                // Hides Next as soon as a new drawing starts, so an earlier accepted pattern can't
                // be confirmed while a new one is being drawn.
                txtNext.setVisibility(View.INVISIBLE);
                if(!isConfirming){
                    txtNoti.setText(R.string.please_draw_an_unlock_pattern);
                }else {
                    txtNoti.setText(R.string.draw_again);
                }

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                String complete = PatternLockUtils.patternToString(patternLockView, pattern);
                // The pattern string must be longer than 3 characters; shorter drawings only get
                // the connect-dots hint and never reveal Next.
                if (complete.length() > 3) {
                    if (!isConfirming) {
                        // First step: remember this drawing and offer Next.
                        pass = complete;
                        txtNext.setVisibility(View.VISIBLE);
                    } else {
                        // Second step: only an exact string match with the first drawing shows the
                        // confirm button.
                        if (pass.equals(complete))
                            txtNext.setVisibility(View.VISIBLE);
                        else {
                            txtNoti.setText(R.string.try_again);
                            // Clears the wrong drawing after 300 ms, so the try-again text and the
                            // drawing stay visible briefly before the grid resets.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    patternLockView.clearPattern();
                                }
                            }, 300);
                        }
                    }
                } else {
                    txtNoti.setText(R.string.connect_dots);
                }
            }

            @Override
            public void onCleared() {

            }
        });
        txtCannel.setOnClickListener(this);
        txtNext.setOnClickListener(this);
        // Only one of these two rows is shown at a time, chosen in onResume and
        // onNoFingerPrintRegistered.
        layoutEnableFinger.setOnClickListener(this);
        layoutNotFinger.setOnClickListener(this);
    }

    //check version Android
    private void initViews() {
        // For example, API 23 or higher sets this true and builds the helper, while API 22 hides
        // the whole fingerprint block and no helper is created.
        isFingerSupported=Build.VERSION.SDK_INT>=Build.VERSION_CODES.M;
        if(isFingerSupported){
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
            // The switch image mirrors the stored FINGER_LOCK flag, which defaults to false.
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
                // Next becomes visible only after a valid drawing, so this check ignores taps
                // while it is hidden.
                if(txtNext.getVisibility()==View.VISIBLE){
                    if(!isConfirming){
                        // Moves to the confirm step: clear the grid, hide Next until a matching
                        // repeat, and relabel it.
                        patternLockView.clearPattern();
                        isConfirming=true;
                        txtNext.setVisibility(View.INVISIBLE);
                        txtNext.setText(R.string.confirm);
                        txtNoti.setText(R.string.draw_again);
                    }else {
                        // Confirmed: store the pattern and lock type 2, stop the helper, report
                        // RESULT_OK to the activity, then leave the screen.
                        mAppPref.putString(Constant.PATTERN_LOCK,pass);
                        mAppPref.putInt(Constant.TYPE_LOCK,2);
                        if(isFingerSupported)  mFingerPrintAuthHelper.stopAuth();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().onBackPressed();
                        Toast.makeText(getActivity(),R.string.successfully,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.layout_not_registered:
                // This row is shown only when no fingers are enrolled, and it sends the user to
                // the device security settings.
                FingerPrintUtils.openSecuritySettings(getContext());
                break;
            case R.id.layout_enable_finger:
                // Flips the stored fingerprint flag and the switch image together, deciding from
                // the stored value rather than from the image.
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
        if(isFingerSupported)  mFingerPrintAuthHelper.stopAuth();
    }
    //Receive fingerprints
    @Override
    public void onResume() {
        super.onResume();
        // Each resume first shows the switch row. If no fingers are enrolled, the helper's
        // onNoFingerPrintRegistered callback then swaps in the not-registered row.
        if(isFingerSupported){
            layoutNotFinger.setVisibility(View.GONE);
            layoutEnableFinger.setVisibility(View.VISIBLE);
            layoutFinger.setVisibility(View.VISIBLE);
            mFingerPrintAuthHelper.startAuth();
        }
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // Stops the helper and clears isFingerSupported, so later onPause, onResume and clicks no
        // longer touch it.
        mFingerPrintAuthHelper.stopAuth();
        layoutFinger.setVisibility(View.GONE);
        isFingerSupported=false;
    }

    @Override
    public void onNoFingerPrintRegistered() {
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

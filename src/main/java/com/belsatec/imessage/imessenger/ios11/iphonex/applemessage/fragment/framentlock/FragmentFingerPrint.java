/*
 * Offers fingerprint-only unlocking inside LockActivity. Once the view exists, a
 * FingerPrintAuthHelper is obtained with this fragment as its callback, and scanning runs between
 * onResume and onPause. The helper reports back through the callback methods below. A recognized
 * finger marks the host LockActivity as passed and backs out of it. Failures show toasts, while
 * missing hardware, missing enrolled fingers or an old Android version replace the notice text
 * instead.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.LockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.otherlibrary.tiplibrary.AppPref;

public class FragmentFingerPrint extends Fragment implements View.OnClickListener, FingerPrintAuthCallback {
    @BindView(R.id.txt_noti)
    TextView txtNoti;
    private AppPref mAppPref;

    /**
     * Created in initViews during onViewCreated, which the fragment lifecycle runs before
     * onResume, so startAuth and stopAuth always find it set.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    public FragmentFingerPrint() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_finger, container, false);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppPref = AppPref.getPref(getActivity());
        // Binds txtNoti so the no-hardware, no-fingerprint and old-version callbacks can write
        // their notices into it.
        ButterKnife.bind(this, view);
        initViews();
        initListener();
    }

    /**
     * The host activity must be LockActivity because of the cast; it is flagged as passed before
     * onBackPressed, so the flag is already set when the activity handles the back action.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        ((LockActivity) getActivity()).setPass(true);
        getActivity().onBackPressed();
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Only the two listed codes show a toast: the unrecognized-finger case with a fixed
        // message and the recoverable case with the message supplied by the helper. Every other
        // code is ignored without feedback.
        switch (errorCode) {
            case CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(getContext(), "Cannot recognize your finger print. Please try again.", Toast.LENGTH_SHORT).show();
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
        txtNoti.setText("Your device does not have finger print scanner. Please type 1234 to authenticate.");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        txtNoti.setText("There are no finger prints registered on this device. Please register your finger from settings.");
    }

    @Override
    public void onBelowMarshmallow() {
        txtNoti.setText("You are running older version of android that does not support finger print authentication. Please type 1234 to authenticate.");

    }

    private void initViews() {
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);

    }

    private void initListener() {

    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with startAuth in onResume, so scanning is active only while the fragment is
        // resumed.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFingerPrintAuthHelper.startAuth();
    }


}

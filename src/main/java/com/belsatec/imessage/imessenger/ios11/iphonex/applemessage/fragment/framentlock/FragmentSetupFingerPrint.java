/*
 * Shows a screen that switches the lock type to fingerprint. After the layout is inflated and
 * bound, it reads the stored lock type and builds a fingerprint helper with itself as the
 * callback. The helper is started in onResume and stopped in onPause, so scanning runs only while
 * the screen is in the foreground. The helper then calls back here. Missing hardware, no enrolled
 * fingers or an old OS version hide the switch row and explain why. The first successful scan
 * stores lock type 3 and reports RESULT_OK to the host activity.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth.FingerPrintAuthHelper;
import com.otherlibrary.tiplibrary.AppPref;

public class FragmentSetupFingerPrint extends Fragment implements View.OnClickListener,FingerPrintAuthCallback{

    /**
     * Created in initViews and then driven by onResume and onPause, which call it without a null
     * check, so initViews must run before the first resume.
     */
    private FingerPrintAuthHelper mFingerPrintAuthHelper;

    /**
     * Cached copy of the stored lock type. 3 is the value this screen writes, and onAuthSuccess
     * checks it so that a repeat scan does nothing.
     */
    private int type;

    private AppPref mAppPref;

    @BindView(R.id.image_enable_finger)
    ImageView imageFinger;

    @BindView(R.id.layout_finger)
    TableRow layoutFinger;

    @BindView(R.id.txt_noti)
    TextView txtNoti;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setup_finger,container,false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preference store must exist before initViews reads the lock type from it.
        mAppPref=AppPref.getPref(getActivity());
        // Views must be bound before initViews, which changes imageFinger and txtNoti.
        ButterKnife.bind(this,view);
        initViews();
        initListener();
    }

    private void initListener() {

    }

    private void initViews() {
        // Defaults to 0 when nothing is stored. For example, a stored 3 turns the switch image on
        // and hides the notice, while any other value leaves the layout's default look.
        type=mAppPref.getInt(Constant.TYPE_LOCK,0);
        if(type==3){
            imageFinger.setImageResource(R.drawable.switch_on);
            txtNoti.setVisibility(View.GONE);
        }

        // Obtained during onViewCreated, which happens before the first onResume calls startAuth
        // on it.
        mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(getContext(), this);
    }

    @Override
    public void onClick(View view) {

    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops listening for fingers when the screen leaves the foreground; onResume starts it
        // again.
        mFingerPrintAuthHelper.stopAuth();
    }

    @Override
    public void onResume() {
        super.onResume();
        mFingerPrintAuthHelper.startAuth();
    }

    @Override
    public void onNoFingerPrintHardwareFound() {
        // All three failure callbacks hide the switch row and replace the notice text, so the user
        // sees only the reason fingerprint can't be used.
        layoutFinger.setVisibility(View.GONE);
        txtNoti.setText("Your device does not have finger print scanner. Please type 1234 to authenticate.");
    }

    @Override
    public void onNoFingerPrintRegistered() {
        layoutFinger.setVisibility(View.GONE);
        txtNoti.setText("There are no finger prints registered on this device. Please register your finger from settings.");
    }

    @Override
    public void onBelowMarshmallow() {
        layoutFinger.setVisibility(View.GONE);
        txtNoti.setText("You are running older version of android that does not support finger print authentication. Please type 1234 to authenticate.");
    }

    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        // Only the first success acts. With type already 3, whether from storage or an earlier
        // scan, nothing is written or shown again.
        if(type!=3){
            type=3;
            mAppPref.putInt(Constant.TYPE_LOCK,3);
            imageFinger.setImageResource(R.drawable.switch_on);
            txtNoti.setVisibility(View.GONE);
            // Tells the host activity the lock type changed; this screen itself stays open.
            getActivity().setResult(Activity.RESULT_OK);
            Toast.makeText(getActivity(),"Successfully",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {
        // Other codes are ignored
        switch (errorCode) {
            // CANNOT_RECOGNIZE_ERROR shows a fixed string resource, while RECOVERABLE_ERROR shows
            // the message passed in by the helper.
            case CANNOT_RECOGNIZE_ERROR:
                Toast.makeText(getContext(),R.string.cannot_recognize_your_finger,Toast.LENGTH_SHORT).show();
                break;
            case RECOVERABLE_ERROR:
                Toast.makeText(getContext(),errorMessage,Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}

/*
 * Sign-in screen. A tap on the sign-up row slides in the account-creation fragment. The sign-in
 * button checks the typed phone number and password in a fixed order and shows a blurred message
 * dialog for the first rule that fails. Only when every check passes is the phone passed to
 * HelpUtils.convertNumberToNothing. The two social icons check connectivity and show a toast when
 * offline.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.NotResigterDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentCreateAccount;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.NetworkUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.Arrays;

public class LoginAppActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.layout_sign_up)
    TableRow trSignUp;
    @BindView(R.id.btn_sign_in)
    TextView txtSignIn;
    @BindView(R.id.edt_input_number)
    EditText edtNumber;
    @BindView(R.id.edt_input_pass)
    EditText edtPassword;
    @BindView(R.id.image_gg)
    ImageView imageGG;
    @BindView(R.id.image_fb)
    ImageView imageFb;
    public static String FRAGMENT_CREATE_ACC = "create_acc";
    private static final int RC_SIGN_IN = 999;

    private void initEvents() {
        trSignUp.setOnClickListener(this);
        txtSignIn.setOnClickListener(this);
        imageFb.setOnClickListener(this);
        imageGG.setOnClickListener(this);
    }

    private void initViews() {

    }


    /**
     * Adds the fragment only if none with this tag is present, so repeated taps don't stack
     * copies. It goes into view_list on the back stack under the tag, so Back removes it.
     * commitAllowingStateLoss lets the commit run even after state was saved, but then the
     * transaction is lost if the activity is recreated.
     */
    public void addFragmentAnimation(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out);
            transaction.add(R.id.view_list, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // Super runs first so the overridden transition applies to the pop or close it causes.
        super.onBackPressed();
        overridePendingTransition(R.anim.left1, R.anim.left2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_sign_up:
                addFragmentAnimation(new FragmentCreateAccount(), FRAGMENT_CREATE_ACC);
                break;
            case R.id.btn_sign_in:
                String phone = edtNumber.getText().toString();
                String password = edtPassword.getText().toString();
                if (phone.length() == 0) {
                    NotResigterDialogBlur dialog = NotResigterDialogBlur.newInstance(getString(R.string.phone_number_not_null));
                    dialog.show(getSupportFragmentManager(), "Null");
                } else if (password.length() == 0) {
                    NotResigterDialogBlur dialog = NotResigterDialogBlur.newInstance(getString(R.string.pass_not_null));
                    dialog.show(getSupportFragmentManager(), "Null");
                } else if (phone.length() < 9 || phone.length() > 13 || !phone.matches("[0-9]{9,13}$")) {
                    NotResigterDialogBlur dialog = NotResigterDialogBlur.newInstance(getString(R.string.number_not_avaliable));
                    dialog.show(getSupportFragmentManager(), "Null");
                } else if (password.length() < 6 || password.length() > 12) {
                    NotResigterDialogBlur dialog = NotResigterDialogBlur.newInstance(getString(R.string.your_setpass_must));
                    dialog.show(getSupportFragmentManager(), "Null");
                } else if (!NetworkUtils.isNetworkAvailable(this)) {
                    NotResigterDialogBlur dialog = NotResigterDialogBlur.newInstance(getResources().getString(R.string.not_connect));
                    dialog.show(getSupportFragmentManager(), "Null");
                } else {
                    HelpUtils.convertNumberToNothing(phone, this);
                }
                break;
            case R.id.image_gg:
                // When online, this tap does nothing further.
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.image_fb:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();
                } else {
                    Arrays.asList("email", "public_profile");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPref mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());
        setContentView(R.layout.activity_login_app);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The extra fixed entry keeps outState from being empty when the superclass saves its
        // state.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}

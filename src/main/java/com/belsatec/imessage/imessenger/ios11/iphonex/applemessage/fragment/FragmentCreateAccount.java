/*
 * Sign-up screen that checks a phone number and a password typed twice. When every check passes
 * and a network is available, it saves the chosen country calling code and hands the number to
 * HelpUtils. Views are bound in onCreateView and used from onViewCreated, where initViews sets the
 * starting country and initEvents attaches the sign-up handler. Each rejected input shows a
 * NotResigterDialogBlur with a message string (or, if that fails on the offline path, a Toast) and
 * saves nothing.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.CountryCodePicker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.NotResigterDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.NetworkUtils;

public class FragmentCreateAccount extends Fragment {
    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that.
     */
    @BindView(R.id.edt_input_number)
    EditText edtInputNumber;
    @BindView(R.id.txt_country)
    CountryCodePicker txtCountry;
    @BindView(R.id.txt_signup)
    TextView txtSignUp;
    @BindView(R.id.edt_input_pass)
    EditText edtInputPass;
    @BindView(R.id.edt_input_pass_confirm)
    EditText edtInputPassConfirm;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_account, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initEvents();
    }

    /**
     * Checks run in a fixed order and only the first failing one is reported: empty number, empty
     * password, empty confirmation, mismatched passwords, number format, password length, then
     * network.
     */
    private void initEvents() {
        txtSignUp.setOnClickListener(view -> {
            String numberSMS = edtInputNumber.getText().toString();
            String password = edtInputPass.getText().toString();
            String passwordConfirm = edtInputPassConfirm.getText().toString();
            if (numberSMS.length() == 0) {
                NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.phone_number_not_null));
                notResigterDialogBlur.show(getChildFragmentManager(), "Null");
            } else if (password.length() == 0) {
                NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.pass_not_null));
                notResigterDialogBlur.show(getChildFragmentManager(), "Null");
            } else if (passwordConfirm.length() == 0) {
                NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.pass_not_null));
                notResigterDialogBlur.show(getChildFragmentManager(), "Null");
            } else if (!password.equals(passwordConfirm)) {
                NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.confirm_password));
                notResigterDialogBlur.show(getChildFragmentManager(), "Null");
            } else if (numberSMS.length() >= 9 && numberSMS.length() <= 13 && numberSMS.matches("[0-9]{9,13}$")) {
                // Length is checked only after the number passes: "abc12" (5 characters) gives
                // your_setpass_must, as would a 13-character password, but with a bad number the
                // number message is shown instead.
                if (password.length() >= 6 && password.length() <= 12) {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        // The code is stored with its plus sign, e.g. "+84", the same value
                        // initViews reads back.
                        SharePreManager.getInstance(getContext()).putCountryCodeWithPlus(txtCountry.getSelectedCountryCodeWithPlus());
                        HelpUtils.convertNumberToNothing(numberSMS, getContext());

                    } else {
                        // If showing the dialog throws, the same not_connect text appears as a
                        // Toast instead.
                        try {
                            NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getResources().getString(R.string.not_connect));
                            notResigterDialogBlur.show(getChildFragmentManager(), "Null2");

                        } catch (Exception ex) {
                            Toast.makeText(getContext(), getResources().getString(R.string.not_connect), Toast.LENGTH_SHORT).show();

                        }


                    }
                } else {
                    NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.your_setpass_must));
                    notResigterDialogBlur.show(getChildFragmentManager(), "Null");
                }

            } else {
                NotResigterDialogBlur notResigterDialogBlur = NotResigterDialogBlur.newInstance(getString(R.string.number_not_avaliable));
                notResigterDialogBlur.show(getChildFragmentManager(), "Null");
            }

        });
    }

    /**
     * The picker's current code is read only to see whether it throws; the value is discarded, and
     * only on an exception is the country set from storage or to "us".
     */
    private void initViews() {
        edtInputNumber.requestFocus();
        try {
            txtCountry.getSelectedCountryCodeWithPlus();

        } catch (Exception ex) {
            String codeNumber = SharePreManager.getInstance(getContext()).getCountryCodeWithPlus();
            if (codeNumber != null && !codeNumber.isEmpty()) {
                // The stored form is like "+84", so the plus is removed before parsing: "+84"
                // becomes 84 for setCountryForPhoneCode.
                codeNumber = codeNumber.replace("+", "");
                txtCountry.setCountryForPhoneCode(Integer.parseInt(codeNumber));
            } else {
                txtCountry.setCountryForNameCode("us");
            }
        }

        // Setting a listener makes the background clickable, so taps on it are taken here and do
        // nothing.
        layoutBg.setOnClickListener(view -> {
        });
    }
}

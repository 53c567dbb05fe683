/*
 * Number entry step of the login flow. The user picks a country code and types a number; the next
 * button then checks connectivity, a stored token and the number's format before asking for
 * confirmation in a dialog. On Yes with a nonzero type, a FragmentVerifyCode carrying the
 * converted number and the type is pushed through the host LoginAppActivity. type arrives through
 * newInstance or, after recreation, through the arguments read in onCreate.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.LoginAppActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.NetworkUtils;
import com.otherlibrary.tiplibrary.AppPref;

public class FragmentEnterNumber extends Fragment implements View.OnClickListener {
    @BindView(R.id.txt_country)
    CountryCodePicker txtCountry;
    @BindView(R.id.txt_please)
    TextView txtPlease;
    @BindView(R.id.edt_input_number)
    EditText edtInputNumber;
    @BindView(R.id.btn_next_num)
    TextView btnNextNum;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    /**
     * Forwarded to FragmentVerifyCode; the value 0 makes the dialog's Yes do nothing.
     */
    private int type ;


    private void initEvents() {

        // An empty listener makes the background clickable, so taps on it are absorbed there.
        layoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnNextNum.setOnClickListener(this);
        edtInputNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint shows past 13 characters, the most the next button accepts: 14 typed
                // characters show it, 13 hide it.
                if (s.length() > 13) {
                    txtPlease.setVisibility(View.VISIBLE);
                } else {
                    txtPlease.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initViews() {
        try {

            // The selected code is read only as a probe. If it throws, the country comes from the
            // saved code, for example "+44" becomes 44, or falls back to "us" when nothing is
            // saved.
            txtCountry.getSelectedCountryCodeWithPlus();

        } catch (Exception e) {
            String codeCountry = SharePreManager.getInstance(getContext()).getCountryCodeWithPlus();
            if (codeCountry != null && !codeCountry.isEmpty()) {
                codeCountry = codeCountry.replace("+", "");
                txtCountry.setCountryForPhoneCode(Integer.parseInt(codeCountry));
            }else {
                txtCountry.setCountryForNameCode("us") ;
            }
        }
        edtInputNumber.requestFocus();
    }

    public static FragmentEnterNumber newInstance(int type) {
        FragmentEnterNumber fragmentEnterNumber = new FragmentEnterNumber();
        fragmentEnterNumber.setType(type);
        // Kept in the arguments too, for onCreate to set again on a recreated fragment
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragmentEnterNumber.setArguments(bundle);
        return fragmentEnterNumber;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            setType(getArguments().getInt("type"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_num:
                // The checks run in order (network, non-empty stored token, number format), and
                // each failure stops with its own feedback.
                if (!NetworkUtils.isNetworkAvailable(getContext())) {
                    Toast.makeText(getContext(),
                            getContext().getResources().getString(R.string.not_connect),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (AppPref.getPref(getContext())
                            .getString(Constant.KEY_TOKEN, "").length() == 0) {
                        Toast.makeText(getContext(), "Error client", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        String number = edtInputNumber.getText().toString();
                        // Both tests must pass, and the length test also counts the plus.
                        // "+123456789" (10 characters) passes, while "+1234567890123" matches the
                        // regex but fails at 14 characters.
                        if (number.length() >= 9 && number.length() <= 13 &&
                                number.matches("^\\+?[0-9]{9,13}$")) {

                            // The code is saved before the dialog opens, so initViews can restore
                            // it on a later visit.
                            SharePreManager.getInstance(getActivity()).putCountryCodeWithPlus(
                                    txtCountry.getSelectedCountryCodeWithPlus());
                            // This converted form is both shown in the dialog and passed on to
                            // verification.
                            final String phone = HelpUtils.convertNumberToNothing(number, getActivity());
                            YesNoDialogBlur dialog = YesNoDialogBlur.newInstance(
                                    getString(R.string.get_a_text) + " " + phone ,  new YesNoDialogBlur.ClickSetTheme() {
                                @Override
                                public void onClickYes() {
                                    if (type != 0) {
                                        FragmentVerifyCode fragmentVerifyCode = FragmentVerifyCode.newInstance(phone, "", type);
                                        ((LoginAppActivity) getActivity()).addFragmentAnimation(fragmentVerifyCode, "VERIFY");
                                    }
                                }

                                @Override
                                public void onClickNo() {

                                }
                            });

                            // The child fragment manager ties the dialog to this fragment.
                            dialog.show(getChildFragmentManager() , "verification") ;


                        } else {
                            // A rejected number reuses the hint label as error feedback.
                            txtPlease.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;

        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_number_phone, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The country is set before the listeners are attached; both need the views bound in
        // onCreateView.
        initViews();
        initEvents();
    }

    public void setType(int type) {
        this.type = type;
    }
}

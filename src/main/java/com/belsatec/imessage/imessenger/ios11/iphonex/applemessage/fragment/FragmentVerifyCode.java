/*
 * Shows the phone number the fragment was created with, focuses the code input, and checks on the
 * next button that some code was typed. newInstance stores the number, password and type through
 * setters. onCreateView then binds the views with ButterKnife, and onViewCreated fills and wires
 * them; the order matters because both steps use the bound fields. A Handler reacts to two message
 * codes: 1 rewrites the countdown label from time, and 2 shows a timeout toast and leaves the
 * screen. onStop clears the running flag.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentVerifyCode extends Fragment implements View.OnClickListener {

    /**
     * The three values that newInstance can receive as its type argument.
     */
    public static int TYPE_PASSWORD = 1;
    public static int TYPE_FACEBOOK = 2;
    public static int TYPE_GOOGLE = 3;
    @BindView(R.id.txt_time)
    TextView txtTime;
    @BindView(R.id.btn_next_code)
    TextView btnNextCode;
    @BindView(R.id.edt_input_code)
    EditText edtInputCode;
    @BindView(R.id.txt_numberphone)
    TextView txtNumberPhone;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    private String numberPhone;
    private String pass;
    private int type;
    /**
     * Number placed in the countdown label; message 2 resets it to 120.
     */
    private int time;
    private String verificationId;
    private boolean running;
    /**
     * The Handler is created with the looper of the thread that constructs the fragment, so its
     * messages run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            // For example, with time 45 the label reads the you_will_receive string, then 45, then
            // the seconds string, joined by single spaces.
            if (msg.what == 1) {
                txtTime.setText(getString(R.string.you_will_receive) + " " + time + " " + getString(R.string.seconds));
            }
            if (msg.what == 2) {
                // getActivity() returns null once the fragment is detached, so onBackPressed can
                // throw. The catch then returns early, skipping the resets below and
                // super.handleMessage.
                try {
                    Toast.makeText(App.getContext(), R.string.time_out, Toast.LENGTH_LONG).show();
                    getActivity().onBackPressed();
                    running = true;
                    time = 120;
                } catch (Exception e) {
                    return;
                }
            }
            super.handleMessage(msg);
        }
    };

    private void initEvents() {
        btnNextCode.setOnClickListener(this);
        // Consume clicks on the background so they do nothing
        layoutBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    private void initViews() {
        // Values set by the setters are not saved in an arguments Bundle. A fragment recreated by
        // the system therefore has a null number and backs out here.
        if (numberPhone != null) {
            txtNumberPhone.setText(numberPhone);
            edtInputCode.requestFocus();
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Only the number is checked, later in initViews; pass and type are stored as given.
     */
    public static FragmentVerifyCode newInstance(String numberInput, String pass, int type) {
        FragmentVerifyCode fragmentVerifyCode = new FragmentVerifyCode();
        fragmentVerifyCode.setPass(pass);
        fragmentVerifyCode.setNumberPhone(numberInput);
        fragmentVerifyCode.setType(type);
        return fragmentVerifyCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_next_code:
                // Input of any length above zero goes on to the verificationId check; empty input
                // shows the code_verify toast.
                if (edtInputCode.getText().toString().length() > 0) {
                    if (verificationId != null) {
                    }
                } else {
                    Toast.makeText(getContext(), R.string.code_verify, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_number, container, false);
        // Binding must happen here, before onViewCreated reads the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStop() {
        // Cleared on every stop; only message 2 sets it back to true.
        running = false;
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews may pop the fragment, but initEvents still runs on the same bound views
        // afterwards.
        initViews();
        initEvents();
    }

    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public void setType(int type) {
        this.type = type;
    }
}

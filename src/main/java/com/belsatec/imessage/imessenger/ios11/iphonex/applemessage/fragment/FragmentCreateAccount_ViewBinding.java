/*
 * Assigns the six views of the create-account layout to FragmentCreateAccount's fields by id, and
 * unbind clears them again. A lookup throws if an id is missing or the view has another class, and
 * unbind may run only once.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hbb20.CountryCodePicker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentCreateAccount_ViewBinding implements Unbinder {
    private FragmentCreateAccount target;

    @UiThread
    public FragmentCreateAccount_ViewBinding(FragmentCreateAccount target, View source) {
        this.target = target;

        // txt_country must be a CountryCodePicker and txt_signup a TextView; the ids are the same
        // ones named in the fragment's @BindView annotations.
        target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", CountryCodePicker.class);
        target.txtSignUp = Utils.findRequiredViewAsType(source, R.id.txt_signup, "field 'txtSignUp'", TextView.class);
        target.edtInputNumber = Utils.findRequiredViewAsType(source, R.id.edt_input_number, "field 'edtInputNumber'", EditText.class);
        target.edtInputPass = Utils.findRequiredViewAsType(source, R.id.edt_input_pass, "field 'edtInputPass'", EditText.class);
        target.edtInputPassConfirm = Utils.findRequiredViewAsType(source, R.id.edt_input_pass_confirm, "field 'edtInputPassConfirm'", EditText.class);
        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentCreateAccount target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here, so the fragment holds none of
        // these views afterwards.
        target.txtCountry = null;
        target.txtSignUp = null;
        target.edtInputNumber = null;
        target.edtInputPass = null;
        target.edtInputPassConfirm = null;
        target.layoutBg = null;
    }
}

/*
 * Binds FragmentEnterNumber's five view fields to views found by id in the inflated layout, and
 * unbind sets them back to null. The target is cleared at the start of unbind, so a second call
 * throws IllegalStateException.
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

public class FragmentEnterNumber_ViewBinding implements Unbinder {
  private FragmentEnterNumber target;

  @UiThread
  public FragmentEnterNumber_ViewBinding(FragmentEnterNumber target, View source) {
    this.target = target;

    // Binding fails, with the field name in the message, if txt_country is absent or is not a
    // CountryCodePicker.
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txt_country, "field 'txtCountry'", CountryCodePicker.class);
    target.txtPlease = Utils.findRequiredViewAsType(source, R.id.txt_please, "field 'txtPlease'", TextView.class);
    target.edtInputNumber = Utils.findRequiredViewAsType(source, R.id.edt_input_number, "field 'edtInputNumber'", EditText.class);
    target.btnNextNum = Utils.findRequiredViewAsType(source, R.id.btn_next_num, "field 'btnNextNum'", TextView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEnterNumber target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor needs a matching line here.
    target.txtCountry = null;
    target.txtPlease = null;
    target.edtInputNumber = null;
    target.btnNextNum = null;
    target.layoutBg = null;
  }
}

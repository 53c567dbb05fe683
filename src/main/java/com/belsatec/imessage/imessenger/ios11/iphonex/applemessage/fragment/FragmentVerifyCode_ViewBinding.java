/*
 * Binds the five view fields of FragmentVerifyCode to their IDs in the inflated layout, and nulls
 * them again in unbind. The target is held only between the two calls, so unbind works once and a
 * second call throws.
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

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentVerifyCode_ViewBinding implements Unbinder {
  private FragmentVerifyCode target;

  /**
   * Runs on the UI thread. Each lookup throws, naming the quoted field, if its ID is missing or
   * the view has another class.
   */
  @UiThread
  public FragmentVerifyCode_ViewBinding(FragmentVerifyCode target, View source) {
    this.target = target;

    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.btnNextCode = Utils.findRequiredViewAsType(source, R.id.btn_next_code, "field 'btnNextCode'", TextView.class);
    target.edtInputCode = Utils.findRequiredViewAsType(source, R.id.edt_input_code, "field 'edtInputCode'", EditText.class);
    target.txtNumberPhone = Utils.findRequiredViewAsType(source, R.id.txt_numberphone, "field 'txtNumberPhone'", TextView.class);
    target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target field is nulled before the views are cleared, so a repeated call throws. Each
    // field bound above needs a matching line below.
    FragmentVerifyCode target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTime = null;
    target.btnNextCode = null;
    target.edtInputCode = null;
    target.txtNumberPhone = null;
    target.layoutBg = null;
  }
}

/*
 * Connects the login screen's sign-up row, sign-in text, number and password inputs and two image
 * views to fields of LoginAppActivity, and clears them again on unbind. The one-argument
 * constructor searches the activity's whole window, and the two-argument one searches whichever
 * root view it is given.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class LoginAppActivity_ViewBinding implements Unbinder {
  private LoginAppActivity target;

  @UiThread
  public LoginAppActivity_ViewBinding(LoginAppActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAppActivity_ViewBinding(LoginAppActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into that error.
    target.trSignUp = Utils.findRequiredViewAsType(source, R.id.layout_sign_up, "field 'trSignUp'", TableRow.class);
    target.txtSignIn = Utils.findRequiredViewAsType(source, R.id.btn_sign_in, "field 'txtSignIn'", TextView.class);
    target.edtNumber = Utils.findRequiredViewAsType(source, R.id.edt_input_number, "field 'edtNumber'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_input_pass, "field 'edtPassword'", EditText.class);
    target.imageGG = Utils.findRequiredViewAsType(source, R.id.image_gg, "field 'imageGG'", ImageView.class);
    target.imageFb = Utils.findRequiredViewAsType(source, R.id.image_fb, "field 'imageFb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAppActivity target = this.target;
    // A second unbind fails here, because the target reference is dropped before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trSignUp = null;
    target.txtSignIn = null;
    target.edtNumber = null;
    target.edtPassword = null;
    target.imageGG = null;
    target.imageFb = null;
  }
}

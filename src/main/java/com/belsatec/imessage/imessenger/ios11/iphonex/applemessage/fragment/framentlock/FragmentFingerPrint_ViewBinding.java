/*
 * Connects FragmentFingerPrint to its layout: the constructor finds the txt_noti view in the given
 * root and stores it as the fragment's txtNoti, failing if it is missing or not a TextView, and
 * unbind clears that field.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentFingerPrint_ViewBinding implements Unbinder {
  private FragmentFingerPrint target;

  @UiThread
  public FragmentFingerPrint_ViewBinding(FragmentFingerPrint target, View source) {
    this.target = target;

    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentFingerPrint target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNoti = null;
  }
}

/*
 * Connects FragmentPincode to its layout. The constructor finds indicator_dots, pin_lock_view,
 * txt_noti and txt_noti_finger in the given root and stores them in the fragment's fields, failing
 * if any is missing or of the wrong type. unbind then sets all four back to null.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentPincode_ViewBinding implements Unbinder {
  private FragmentPincode target;

  @UiThread
  public FragmentPincode_ViewBinding(FragmentPincode target, View source) {
    this.target = target;

    target.indicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'indicatorDots'", IndicatorDots.class);
    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'pinLockView'", PinLockView.class);
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
    target.txtFinger = Utils.findRequiredViewAsType(source, R.id.txt_noti_finger, "field 'txtFinger'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPincode target = this.target;
    // Bindings can be cleared only once; calling unbind again throws because target was already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorDots = null;
    target.pinLockView = null;
    target.txtNoti = null;
    target.txtFinger = null;
  }
}

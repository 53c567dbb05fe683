/*
 * Connects FragmentSetupFingerPrint's three view fields to the views with matching ids in the
 * inflated layout, and later clears them. The constructor does the lookups once, and unbind nulls
 * the fields so the fragment keeps no views after teardown; unbind may be called only once.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentSetupFingerPrint_ViewBinding implements Unbinder {
  private FragmentSetupFingerPrint target;

  @UiThread
  public FragmentSetupFingerPrint_ViewBinding(FragmentSetupFingerPrint target, View source) {
    this.target = target;

    // Each lookup checks that the id exists and has the expected type, and the quoted field name
    // is used in the error if it does not.
    target.layoutFinger = Utils.findRequiredViewAsType(source, R.id.layout_finger, "field 'layoutFinger'", TableRow.class);
    target.imageFinger = Utils.findRequiredViewAsType(source, R.id.image_enable_finger, "field 'imageFinger'", ImageView.class);
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetupFingerPrint target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutFinger = null;
    target.imageFinger = null;
    target.txtNoti = null;
  }
}

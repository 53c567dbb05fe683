/*
 * Connects FragmentPattern to its layout. The constructor looks up pattern_lock_view, txt_noti and
 * txt_noti_finger in the given root and assigns them to the fragment's fields, failing on a
 * missing view or wrong type. unbind sets the three fields back to null.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentPattern_ViewBinding implements Unbinder {
  private FragmentPattern target;

  @UiThread
  public FragmentPattern_ViewBinding(FragmentPattern target, View source) {
    this.target = target;

    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
    target.txtFinger = Utils.findRequiredViewAsType(source, R.id.txt_noti_finger, "field 'txtFinger'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentPattern target = this.target;
    // Bindings can be cleared once; a repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternLockView = null;
    target.txtNoti = null;
    target.txtFinger = null;
  }
}

/*
 * Connects FragmentSetupPattern's eight view fields to the views with matching ids in the inflated
 * pattern layout, and clears them again on unbind. The constructor runs once when the fragment
 * binds. After that, unbind may run only once, and the fragment must not use these fields once it
 * has.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentSetupPattern_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null marks that the bindings were cleared.
   */
  private FragmentSetupPattern target;

  @UiThread
  public FragmentSetupPattern_ViewBinding(FragmentSetupPattern target, View source) {
    this.target = target;

    // Each field is looked up by id and cast to its declared type, here the pattern grid. A
    // missing view or a wrong type fails with the quoted field name in the error.
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.pattern_lock_view, "field 'patternLockView'", PatternLockView.class);
    target.txtCannel = Utils.findRequiredViewAsType(source, R.id.txt_cancel_pin, "field 'txtCannel'", TextView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
    // layout_finger is a RelativeLayout here, while the two rows inside the fingerprint block are
    // TableRows.
    target.layoutFinger = Utils.findRequiredViewAsType(source, R.id.layout_finger, "field 'layoutFinger'", RelativeLayout.class);
    target.layoutNotFinger = Utils.findRequiredViewAsType(source, R.id.layout_not_registered, "field 'layoutNotFinger'", TableRow.class);
    target.layoutEnableFinger = Utils.findRequiredViewAsType(source, R.id.layout_enable_finger, "field 'layoutEnableFinger'", TableRow.class);
    target.imageEnableFinger = Utils.findRequiredViewAsType(source, R.id.image_enable_finger, "field 'imageEnableFinger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSetupPattern target = this.target;
    // Calling unbind twice throws rather than nulling the fields of a fragment that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the views be released while the fragment itself lives on.
    target.patternLockView = null;
    target.txtCannel = null;
    target.txtNext = null;
    target.txtNoti = null;
    target.layoutFinger = null;
    target.layoutNotFinger = null;
    target.layoutEnableFinger = null;
    target.imageEnableFinger = null;
  }
}

/*
 * Connects FragmentDetailContact's view fields to the views of an inflated layout and later clears
 * them. The constructor looks up each of the eleven ids in source and stores the typed view in the
 * matching field. unbind nulls the same fields, so the fragment holds no views after they are
 * destroyed.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.joooonho.SelectableRoundedImageView;

public class FragmentDetailContact_ViewBinding implements Unbinder {
  private FragmentDetailContact target;

  @UiThread
  public FragmentDetailContact_ViewBinding(FragmentDetailContact target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.linearBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'linearBack'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imFragmentContact, "field 'imageView'", SelectableRoundedImageView.class);
    target.tvNameContact = Utils.findRequiredViewAsType(source, R.id.tvFragmentContactName, "field 'tvNameContact'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvFragmentContactNumber, "field 'tvNumber'", TextView.class);
    target.imgCall = Utils.findRequiredViewAsType(source, R.id.imFragmentContentCall, "field 'imgCall'", ImageView.class);
    target.imgInfo = Utils.findRequiredViewAsType(source, R.id.imFragmentContentInfo, "field 'imgInfo'", ImageView.class);
    target.imgSilent = Utils.findRequiredViewAsType(source, R.id.im_silent, "field 'imgSilent'", ImageView.class);
    target.imageMain = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageMain'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layoutTitle, "field 'layoutTitle'", RelativeLayout.class);
    target.imageBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imageBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDetailContact target = this.target;
    // The target is cleared before the fields, so a second unbind call throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor needs a matching line here.
    target.linearBack = null;
    target.imageView = null;
    target.tvNameContact = null;
    target.tvNumber = null;
    target.imgCall = null;
    target.imgInfo = null;
    target.imgSilent = null;
    target.imageMain = null;
    target.layoutTitle = null;
    target.imageBack = null;
    target.txtTitle = null;
  }
}

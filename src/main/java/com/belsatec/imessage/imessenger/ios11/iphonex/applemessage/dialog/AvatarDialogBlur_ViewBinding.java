/*
 * Connects AvatarDialogBlur's annotated view fields to the views of an inflated layout and later
 * clears them. The constructor looks up each view by id inside the given source view and assigns
 * it to the matching field of the target. unbind nulls those same fields and drops the target
 * reference. An instance supports one unbind, and a second call throws.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;
import com.joooonho.SelectableRoundedImageView;

public class AvatarDialogBlur_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null marks a binding that has already been cleared.
   */
  private AvatarDialogBlur target;

  @UiThread
  public AvatarDialogBlur_ViewBinding(AvatarDialogBlur target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found in source, and the string names the field in
    // that error. The layout must therefore contain every id looked up here.
    target.viewBlur = Utils.findRequiredView(source, R.id.view_blur, "field 'viewBlur'");
    target.viewBlur1 = Utils.findRequiredView(source, R.id.view_blur1, "field 'viewBlur1'");
    // The AsType variant also casts the found view to the given class and fails if the view is of
    // another type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imageView'", SelectableRoundedImageView.class);
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.txtNameFirst = Utils.findRequiredViewAsType(source, R.id.txt_name_first, "field 'txtNameFirst'", TextView.class);
    target.relativeCall = Utils.findRequiredViewAsType(source, R.id.relative_call, "field 'relativeCall'", RelativeLayout.class);
    target.relativeMessage = Utils.findRequiredViewAsType(source, R.id.relative_message, "field 'relativeMessage'", RelativeLayout.class);
    target.relativeName = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'relativeName'", RelativeLayout.class);
    target.relativeNoti = Utils.findRequiredViewAsType(source, R.id.relative_noti, "field 'relativeNoti'", RelativeLayout.class);
    // The relative_blur view goes into the field named relativePhone.
    target.relativePhone = Utils.findRequiredViewAsType(source, R.id.relative_blur, "field 'relativePhone'", RelativeLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextIOSSemiBold.class);
    target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
    target.txtSMS = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtSMS'", TextView.class);
    target.txtCall = Utils.findRequiredViewAsType(source, R.id.txt_call, "field 'txtCall'", TextView.class);
    target.imageSMS = Utils.findRequiredViewAsType(source, R.id.image_sms, "field 'imageSMS'", ImageView.class);
    target.imageCall = Utils.findRequiredViewAsType(source, R.id.image_call, "field 'imageCall'", ImageView.class);
    target.imageNoti = Utils.findRequiredViewAsType(source, R.id.image_noti, "field 'imageNoti'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AvatarDialogBlur target = this.target;
    // Checking and clearing target first makes a second unbind fail instead of running again on an
    // already cleared object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views even while the dialog object itself is still
    // referenced.
    target.viewBlur = null;
    target.viewBlur1 = null;
    target.imageView = null;
    target.imageBg = null;
    target.txtNameFirst = null;
    target.relativeCall = null;
    target.relativeMessage = null;
    target.relativeName = null;
    target.relativeNoti = null;
    target.relativePhone = null;
    target.txtName = null;
    target.txtNoti = null;
    target.txtSMS = null;
    target.txtCall = null;
    target.imageSMS = null;
    target.imageCall = null;
    target.imageNoti = null;
  }
}

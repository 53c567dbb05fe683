/*
 * Binds the layout's views to BubbleActivity's annotated fields and clears them again. The
 * constructor looks up each id in the source view, by default the window's decor view, and assigns
 * it to the matching field; unbind nulls every field and may run only once.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import uz.shift.colorpicker.LineColorPicker;

public class BubbleActivity_ViewBinding implements Unbinder {
  private BubbleActivity target;

  @UiThread
  public BubbleActivity_ViewBinding(BubbleActivity target) {
    // This form searches the whole window, so it works only after the activity's content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BubbleActivity_ViewBinding(BubbleActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or the view has
    // another type, so the layout must contain every bound id.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'txtSave'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'txtBack'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
    target.txtInbox = Utils.findRequiredViewAsType(source, R.id.tv_item_message_sms_inbox, "field 'txtInbox'", TextView.class);
    target.txtSent = Utils.findRequiredViewAsType(source, R.id.tv_item_message_sms_sent, "field 'txtSent'", TextView.class);
    target.txtSentView = Utils.findRequiredViewAsType(source, R.id.txt_sent, "field 'txtSentView'", TextView.class);
    target.txtInboxView = Utils.findRequiredViewAsType(source, R.id.txt_inbox, "field 'txtInboxView'", TextView.class);
    target.pickerColorSent = Utils.findRequiredViewAsType(source, R.id.pickerColorSent, "field 'pickerColorSent'", LineColorPicker.class);
    target.pickerColorInbox = Utils.findRequiredViewAsType(source, R.id.pickerColorInbox, "field 'pickerColorInbox'", LineColorPicker.class);
    target.rvBubble = Utils.findRequiredViewAsType(source, R.id.rv_bubble, "field 'rvBubble'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BubbleActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbound.
    target.imageBg = null;
    target.txtSave = null;
    target.txtBack = null;
    target.imgBack = null;
    target.layoutBack = null;
    target.txtInbox = null;
    target.txtSent = null;
    target.txtSentView = null;
    target.txtInboxView = null;
    target.pickerColorSent = null;
    target.pickerColorInbox = null;
    target.rvBubble = null;
  }
}

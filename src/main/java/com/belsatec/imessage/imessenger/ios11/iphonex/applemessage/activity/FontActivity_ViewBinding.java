/*
 * Fills FontActivity's annotated view fields by looking up each resource id under a root view, and
 * fails with the quoted field name if a view is missing or has the wrong type. unbind clears the
 * same fields again.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import uz.shift.colorpicker.LineColorPicker;

public class FontActivity_ViewBinding implements Unbinder {
  private FontActivity target;

  @UiThread
  public FontActivity_ViewBinding(FontActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FontActivity_ViewBinding(FontActivity target, View source) {
    // The target is kept only so that unbind can reach its fields.
    this.target = target;

    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'txtSave'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'txtBack'", TextView.class);
    target.txtTitleSize = Utils.findRequiredViewAsType(source, R.id.txt_title_size, "field 'txtTitleSize'", TextView.class);
    target.txtTitleColor = Utils.findRequiredViewAsType(source, R.id.txt_title_color, "field 'txtTitleColor'", TextView.class);
    target.txtContentSize = Utils.findRequiredViewAsType(source, R.id.txt_content_size, "field 'txtContentSize'", TextView.class);
    target.txtTest = Utils.findRequiredViewAsType(source, R.id.txt_test, "field 'txtTest'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
    target.pickerColor = Utils.findRequiredViewAsType(source, R.id.pickerColorSent, "field 'pickerColor'", LineColorPicker.class);
    target.txtTitleFont = Utils.findRequiredViewAsType(source, R.id.txt_title_font, "field 'txtTitleFont'", TextView.class);
    target.lvFont = Utils.findRequiredViewAsType(source, R.id.lv_font, "field 'lvFont'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FontActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.txtSave = null;
    target.txtBack = null;
    target.txtTitleSize = null;
    target.txtTitleColor = null;
    target.txtContentSize = null;
    target.txtTest = null;
    target.imgBack = null;
    target.layoutBack = null;
    target.pickerColor = null;
    target.txtTitleFont = null;
    target.lvFont = null;
  }
}

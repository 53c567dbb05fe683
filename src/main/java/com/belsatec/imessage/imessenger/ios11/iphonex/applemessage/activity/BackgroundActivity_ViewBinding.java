/*
 * Connects BackgroundActivity's view fields to the views in its layout and disconnects them again.
 * Each view is looked up by id under the given root and checked against the field's type. The
 * one-argument constructor uses the window's decor view as that root. unbind nulls every field and
 * may run only once.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class BackgroundActivity_ViewBinding implements Unbinder {
  private BackgroundActivity target;

  @UiThread
  public BackgroundActivity_ViewBinding(BackgroundActivity target) {
    // Searching from the decor view reaches every view added with setContentView, so this form
    // must run after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BackgroundActivity_ViewBinding(BackgroundActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type raises an error that names the field, rather than leaving
    // the field null.
    target.imageBg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'imageBg'", ImageView.class);
    target.txtSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'txtSave'", TextView.class);
    target.txtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'txtBack'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
    target.imageGallery = Utils.findRequiredViewAsType(source, R.id.image_gallery, "field 'imageGallery'", ImageView.class);
    target.imageCamera = Utils.findRequiredViewAsType(source, R.id.image_camera, "field 'imageCamera'", ImageView.class);
    target.seekBlur = Utils.findRequiredViewAsType(source, R.id.seekBlur, "field 'seekBlur'", SeekBar.class);
    target.trBlur = Utils.findRequiredViewAsType(source, R.id.tr_blur, "field 'trBlur'", TableRow.class);
    target.txtDefault = Utils.findRequiredViewAsType(source, R.id.txt_default, "field 'txtDefault'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BackgroundActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBg = null;
    target.txtSave = null;
    target.txtBack = null;
    target.imgBack = null;
    target.layoutBack = null;
    target.imageGallery = null;
    target.imageCamera = null;
    target.seekBlur = null;
    target.trBlur = null;
    target.txtDefault = null;
  }
}

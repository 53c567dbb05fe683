/*
 * Binds each view field of FragmentThreadMessage to a view in its inflated layout when the binding
 * is constructed, and clears the same fields in unbind. The binding keeps the target only between
 * those two calls. unbind may run once: a second call finds the stored target already null and
 * throws instead of clearing again.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;

import pl.droidsonroids.gif.GifImageView;

public class FragmentThreadMessage_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means the bindings are cleared.
   */
  private FragmentThreadMessage target;

  /**
   * Call on the UI thread with source as the root of the fragment's layout. Each lookup throws if
   * its ID is missing or the view has another class, naming the quoted field in the error, so a
   * layout lacking any of the twenty IDs fails here rather than later.
   */
  @UiThread
  public FragmentThreadMessage_ViewBinding(FragmentThreadMessage target, View source) {
    this.target = target;

    // The field names do not always match the IDs: rlDel takes rlHomeCancel, layoutTitle takes
    // title, layoutTool takes tabHome. Renaming an ID in the layout means editing the matching
    // line, not the field.
    target.swipeMenuListView = Utils.findRequiredViewAsType(source, R.id.swipeMenuListView, "field 'swipeMenuListView'", SwipeMenuListView.class);
    target.tvEdit = Utils.findRequiredViewAsType(source, R.id.tvTabEdit, "field 'tvEdit'", TextView.class);
    target.rlDel = Utils.findRequiredViewAsType(source, R.id.rlHomeCancel, "field 'rlDel'", RelativeLayout.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", RelativeLayout.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tvHomeDel, "field 'tvDel'", TextView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tvHomeAll, "field 'tvAll'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    // The view must be a TextIOSSemiBold, the app's own font view, not a plain TextView, or the
    // typed lookup fails.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tvTabTitle, "field 'txtTitle'", TextIOSSemiBold.class);
    target.edtSearchThreadMessage = Utils.findRequiredViewAsType(source, R.id.edt_search_thread_message, "field 'edtSearchThreadMessage'", EditText.class);
    target.imageSettingColor = Utils.findRequiredViewAsType(source, R.id.imTabSettingColor, "field 'imageSettingColor'", ImageView.class);
    target.imageTabNewSmsColor = Utils.findRequiredViewAsType(source, R.id.imTabNewSmsColor, "field 'imageTabNewSmsColor'", ImageView.class);
    target.imageSettingImage = Utils.findRequiredViewAsType(source, R.id.imTabSettingImage, "field 'imageSettingImage'", ImageView.class);
    target.imageTabNewSmsImage = Utils.findRequiredViewAsType(source, R.id.imTabNewSmsImage, "field 'imageTabNewSmsImage'", ImageView.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'layoutTitle'", LinearLayout.class);
    target.layoutTool = Utils.findRequiredViewAsType(source, R.id.tabHome, "field 'layoutTool'", RelativeLayout.class);
    target.txtMes = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMes'", TextView.class);
    target.imageSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'imageSearch'", ImageView.class);
    target.txtRegister = Utils.findRequiredViewAsType(source, R.id.txt_register, "field 'txtRegister'", TextView.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coor_view, "field 'coordinatorLayout'", CoordinatorLayout.class);
    // The view must be a GifImageView from the gif library, so the layout has to declare that
    // class for this ID.
    target.imageGif = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'imageGif'", GifImageView.class);
  }

  /**
   * Copies the target to a local, then nulls the field before clearing the views, so any repeated
   * call throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentThreadMessage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added above needs a matching
    // line here, or the fragment keeps a reference to that view after unbinding.
    target.swipeMenuListView = null;
    target.tvEdit = null;
    target.rlDel = null;
    target.layoutEdit = null;
    target.tvDel = null;
    target.tvAll = null;
    target.appBarLayout = null;
    target.txtTitle = null;
    target.edtSearchThreadMessage = null;
    target.imageSettingColor = null;
    target.imageTabNewSmsColor = null;
    target.imageSettingImage = null;
    target.imageTabNewSmsImage = null;
    target.layoutTitle = null;
    target.layoutTool = null;
    target.txtMes = null;
    target.imageSearch = null;
    target.txtRegister = null;
    target.coordinatorLayout = null;
    target.imageGif = null;
  }
}

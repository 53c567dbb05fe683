/*
 * Assigns 27 view fields of FragmentNewMessage from an inflated layout, looking each one up by
 * resource id and checking it against the declared type. Several targets are custom or library
 * types (TextIOSMedium, MyViewPager, MyPaint, SelectableRoundedImageView), so the layout must
 * declare views of exactly those classes or subclasses at those ids. unbind releases all 27
 * fields, and the constructor is annotated to run on the UI thread.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.MyPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.MyViewPager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSMedium;
import com.joooonho.SelectableRoundedImageView;

public class FragmentNewMessage_ViewBinding implements Unbinder {
  /**
   * Set from construction until unbind; null afterwards marks the binding as released.
   */
  private FragmentNewMessage target;

  @UiThread
  public FragmentNewMessage_ViewBinding(FragmentNewMessage target, View source) {
    this.target = target;

    target.listContact = Utils.findRequiredViewAsType(source, R.id.listViewContact, "field 'listContact'", ListView.class);
    // A plain TextView at this id would fail the type check; the layout must use TextIOSMedium.
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.tvTabNewCancel, "field 'txtCancel'", TextIOSMedium.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtTabNewContact, "field 'edtSearch'", EditText.class);
    // The field is typed as ListView, so the element at this id must be a ListView whatever its id
    // name says.
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content_message, "field 'lvContent'", ListView.class);
    target.imgCamera = Utils.findRequiredViewAsType(source, R.id.im_tab_camera, "field 'imgCamera'", ImageView.class);
    target.imgTabEmoji = Utils.findRequiredViewAsType(source, R.id.im_tab_emoji, "field 'imgTabEmoji'", ImageView.class);
    target.relativeMMSImage = Utils.findRequiredViewAsType(source, R.id.rl_mms_image, "field 'relativeMMSImage'", RelativeLayout.class);
    // Requires a SelectableRoundedImageView here, not a plain ImageView.
    target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imTabTextMms, "field 'imgSelected'", SelectableRoundedImageView.class);
    target.imgCloseImage = Utils.findRequiredViewAsType(source, R.id.imTabTextClose, "field 'imgCloseImage'", ImageView.class);
    target.imgCloseImagePaint = Utils.findRequiredViewAsType(source, R.id.imTabTextClosePaint, "field 'imgCloseImagePaint'", ImageView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edtTabText, "field 'editText'", EditText.class);
    target.imgSend = Utils.findRequiredViewAsType(source, R.id.im_sent, "field 'imgSend'", ImageView.class);
    target.txtCountText = Utils.findRequiredViewAsType(source, R.id.tvCountText, "field 'txtCountText'", TextView.class);
    target.recyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recycler_view_gallery, "field 'recyclerViewGallery'", RecyclerView.class);
    // Requires a MyViewPager at this id, not a plain view pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
    target.linearEmoji = Utils.findRequiredViewAsType(source, R.id.linear_emoji, "field 'linearEmoji'", LinearLayout.class);
    target.relativeShowMedia = Utils.findRequiredViewAsType(source, R.id.relative_show_media, "field 'relativeShowMedia'", RelativeLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.imgRemoveNumber = Utils.findRequiredViewAsType(source, R.id.img_remove_number, "field 'imgRemoveNumber'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.tv_new_title, "field 'txtTitle'", TextView.class);
    target.txtTo = Utils.findRequiredViewAsType(source, R.id.tv_new_to, "field 'txtTo'", TextView.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    target.imageMain = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageMain'", ImageView.class);
    target.layoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layoutEdit'", RelativeLayout.class);
    target.imageSim = Utils.findRequiredViewAsType(source, R.id.im_sim, "field 'imageSim'", ImageView.class);
    target.layoutPaint = Utils.findRequiredViewAsType(source, R.id.rl_mms_paint, "field 'layoutPaint'", RelativeLayout.class);
    // Requires the MyPaint custom view at this id.
    target.myPaint = Utils.findRequiredViewAsType(source, R.id.view_mms_paint, "field 'myPaint'", MyPaint.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentNewMessage target = this.target;
    // Clearing the target first makes any repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field keeps the fragment from holding its views after they are destroyed; every
    // field added to the constructor needs a matching line here.
    target.listContact = null;
    target.txtCancel = null;
    target.edtSearch = null;
    target.lvContent = null;
    target.imgCamera = null;
    target.imgTabEmoji = null;
    target.relativeMMSImage = null;
    target.imgSelected = null;
    target.imgCloseImage = null;
    target.imgCloseImagePaint = null;
    target.editText = null;
    target.imgSend = null;
    target.txtCountText = null;
    target.recyclerViewGallery = null;
    target.viewPager = null;
    target.linearEmoji = null;
    target.relativeShowMedia = null;
    target.tabLayout = null;
    target.imgRemoveNumber = null;
    target.txtTitle = null;
    target.txtTo = null;
    target.layoutHeader = null;
    target.imageMain = null;
    target.layoutEdit = null;
    target.imageSim = null;
    target.layoutPaint = null;
    target.myPaint = null;
  }
}

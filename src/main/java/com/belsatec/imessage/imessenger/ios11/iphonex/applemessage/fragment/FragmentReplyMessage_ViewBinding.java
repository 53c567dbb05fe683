/*
 * Connects the views of an inflated reply-message layout to the fields of a FragmentReplyMessage,
 * and later releases them. The constructor looks up 21 views by resource id in source and assigns
 * each one, cast to its declared type, to the matching field on target. unbind sets those same
 * fields back to null and drops the reference to target. Construction comes first, and unbind may
 * run only once per instance.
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
import com.joooonho.SelectableRoundedImageView;

/**
 * Holds no views itself; target is its only state, and a null target marks the binding as
 * released.
 */
public class FragmentReplyMessage_ViewBinding implements Unbinder {
    private FragmentReplyMessage target;

    @UiThread
    public FragmentReplyMessage_ViewBinding(FragmentReplyMessage target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is absent from source or the view is not the
        // requested class, and the quoted field text is what the error message names.
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content_message, "field 'lvContent'", ListView.class);
        target.recyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recycler_view_gallery, "field 'recyclerViewGallery'", RecyclerView.class);
        target.imgCamera = Utils.findRequiredViewAsType(source, R.id.im_tab_camera, "field 'imgCamera'", ImageView.class);
        target.imgTabEmoji = Utils.findRequiredViewAsType(source, R.id.im_tab_emoji, "field 'imgTabEmoji'", ImageView.class);
        target.relativeMMSImage = Utils.findRequiredViewAsType(source, R.id.rl_mms_image, "field 'relativeMMSImage'", RelativeLayout.class);
        // Library and project view classes such as SelectableRoundedImageView, MyViewPager and
        // MyPaint are looked up the same way as platform widgets.
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imTabTextMms, "field 'imgSelected'", SelectableRoundedImageView.class);
        target.imgCloseImage = Utils.findRequiredViewAsType(source, R.id.imTabTextClose, "field 'imgCloseImage'", ImageView.class);
        target.imgCloseImagePaint = Utils.findRequiredViewAsType(source, R.id.imTabTextClosePaint, "field 'imgCloseImagePaint'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edtTabText, "field 'editText'", EditText.class);
        target.imgSend = Utils.findRequiredViewAsType(source, R.id.im_sent, "field 'imgSend'", ImageView.class);
        target.txtCountText = Utils.findRequiredViewAsType(source, R.id.tvCountText, "field 'txtCountText'", TextView.class);
        target.txtNameNumber = Utils.findRequiredViewAsType(source, R.id.txt_name_number, "field 'txtNameNumber'", TextView.class);
        target.imgWallpaper = Utils.findRequiredViewAsType(source, R.id.im_wallpaper, "field 'imgWallpaper'", ImageView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.im_close, "field 'imgClose'", ImageView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
        target.linearEmoji = Utils.findRequiredViewAsType(source, R.id.linear_emoji, "field 'linearEmoji'", LinearLayout.class);
        target.relativeShowMedia = Utils.findRequiredViewAsType(source, R.id.relative_show_media, "field 'relativeShowMedia'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.imageSim = Utils.findRequiredViewAsType(source, R.id.im_sim, "field 'imageSim'", ImageView.class);
        target.layoutPaint = Utils.findRequiredViewAsType(source, R.id.rl_mms_paint, "field 'layoutPaint'", RelativeLayout.class);
        target.myPaint = Utils.findRequiredViewAsType(source, R.id.view_mms_paint, "field 'myPaint'", MyPaint.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentReplyMessage target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The local copy keeps the fragment reachable while its fields are cleared below.
        this.target = null;

        // Nulling every field lets the views be released while the fragment object lives on, so
        // fragment code must not read these fields after unbinding.
        target.lvContent = null;
        target.recyclerViewGallery = null;
        target.imgCamera = null;
        target.imgTabEmoji = null;
        target.relativeMMSImage = null;
        target.imgSelected = null;
        target.imgCloseImage = null;
        target.imgCloseImagePaint = null;
        target.editText = null;
        target.imgSend = null;
        target.txtCountText = null;
        target.txtNameNumber = null;
        target.imgWallpaper = null;
        target.imgClose = null;
        target.viewPager = null;
        target.linearEmoji = null;
        target.relativeShowMedia = null;
        target.tabLayout = null;
        target.imageSim = null;
        target.layoutPaint = null;
        target.myPaint = null;
    }
}

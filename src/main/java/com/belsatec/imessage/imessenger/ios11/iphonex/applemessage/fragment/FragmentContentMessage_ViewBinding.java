/*
 * Connects the views of a FragmentContentMessage layout to that fragment's fields and later clears
 * them. The constructor looks up each view by id in source and assigns it to the matching field of
 * target, so it must run after the layout is inflated and before the fragment uses those fields.
 * unbind nulls the same fields, so the fragment keeps no views once its layout is gone. The
 * binding holds target only until unbind, which may be called once.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import pl.droidsonroids.gif.GifImageView;

public class FragmentContentMessage_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null here means the bindings were already cleared.
     */
    private FragmentContentMessage target;

    /**
     * Each lookup uses Butter Knife's required-view helpers, which throw IllegalStateException
     * naming the field when the id is absent from source or the view is not of the requested
     * class. A layout change that drops or retypes one of these views therefore fails here, not
     * later with a null.
     */
    @UiThread
    public FragmentContentMessage_ViewBinding(FragmentContentMessage target, View source) {
        this.target = target;

        // The cast follows the class given, not the id, so the view under
        // recycler_view_content_message must be a ListView.
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.recycler_view_content_message, "field 'lvContent'", ListView.class);
        target.imgTabContent = Utils.findRequiredViewAsType(source, R.id.imTabContent, "field 'imgTabContent'", SelectableRoundedImageView.class);
        target.linearBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'linearBack'", LinearLayout.class);
        target.imageMain = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageMain'", ImageView.class);
        target.recyclerViewGallery = Utils.findRequiredViewAsType(source, R.id.recycler_view_gallery, "field 'recyclerViewGallery'", RecyclerView.class);
        target.txtNameContent = Utils.findRequiredViewAsType(source, R.id.tvTabContent, "field 'txtNameContent'", TextView.class);
        target.imgCamera = Utils.findRequiredViewAsType(source, R.id.im_tab_camera, "field 'imgCamera'", ImageView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
        target.imgTabEmoji = Utils.findRequiredViewAsType(source, R.id.im_tab_emoji, "field 'imgTabEmoji'", ImageView.class);
        target.relativeMMSImage = Utils.findRequiredViewAsType(source, R.id.rl_mms_image, "field 'relativeMMSImage'", RelativeLayout.class);
        target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.tab_action_bar, "field 'layoutTitle'", RelativeLayout.class);
        target.imgSelected = Utils.findRequiredViewAsType(source, R.id.imTabTextMms, "field 'imgSelected'", SelectableRoundedImageView.class);
        target.imgCloseImage = Utils.findRequiredViewAsType(source, R.id.imTabTextClose, "field 'imgCloseImage'", ImageView.class);
        target.imgCloseImagePaint = Utils.findRequiredViewAsType(source, R.id.imTabTextClosePaint, "field 'imgCloseImagePaint'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edtTabText, "field 'editText'", EditText.class);
        target.imgSend = Utils.findRequiredViewAsType(source, R.id.im_sent, "field 'imgSend'", ImageView.class);
        target.txtCountText = Utils.findRequiredViewAsType(source, R.id.tvCountText, "field 'txtCountText'", TextView.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'txtBack'", TextView.class);
        // MyViewPager, MyPaint, GifImageView and SelectableRoundedImageView are checked against
        // those classes, so the layout must use these classes or subclasses of them for the
        // matching ids.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MyViewPager.class);
        target.linearEmoji = Utils.findRequiredViewAsType(source, R.id.linear_emoji, "field 'linearEmoji'", LinearLayout.class);
        target.relativeShowMedia = Utils.findRequiredViewAsType(source, R.id.relative_show_media, "field 'relativeShowMedia'", RelativeLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        // viewTouch is fetched without a type check, so any View under viewTouchContent is
        // accepted.
        target.viewTouch = Utils.findRequiredView(source, R.id.viewTouchContent, "field 'viewTouch'");
        target.frameMedia = Utils.findRequiredViewAsType(source, R.id.frame_media, "field 'frameMedia'", FrameLayout.class);
        target.layoutPaint = Utils.findRequiredViewAsType(source, R.id.rl_mms_paint, "field 'layoutPaint'", RelativeLayout.class);
        target.myPaint = Utils.findRequiredViewAsType(source, R.id.view_mms_paint, "field 'myPaint'", MyPaint.class);
        target.imageTab = Utils.findRequiredViewAsType(source, R.id.imTabTextAdd, "field 'imageTab'", ImageView.class);
        target.layoutMedia = Utils.findRequiredViewAsType(source, R.id.ll_media_mode, "field 'layoutMedia'", LinearLayout.class);
        target.imageSim = Utils.findRequiredViewAsType(source, R.id.im_sim, "field 'imageSim'", ImageView.class);
        target.imageGif = Utils.findRequiredViewAsType(source, R.id.image_gif, "field 'imageGif'", GifImageView.class);
    }

    /**
     * Must be called at most once: a second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local and the field cleared first, so the binding lets go of the
        // fragment before the fragment's fields are nulled through the local.
        FragmentContentMessage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field set in the constructor; a field added there needs a matching line
        // here, or the fragment keeps a reference to that view.
        target.lvContent = null;
        target.imgTabContent = null;
        target.linearBack = null;
        target.imageMain = null;
        target.recyclerViewGallery = null;
        target.txtNameContent = null;
        target.imgCamera = null;
        target.imgBack = null;
        target.imgTabEmoji = null;
        target.relativeMMSImage = null;
        target.layoutTitle = null;
        target.imgSelected = null;
        target.imgCloseImage = null;
        target.imgCloseImagePaint = null;
        target.editText = null;
        target.imgSend = null;
        target.txtCountText = null;
        target.txtBack = null;
        target.viewPager = null;
        target.linearEmoji = null;
        target.relativeShowMedia = null;
        target.tabLayout = null;
        target.viewTouch = null;
        target.frameMedia = null;
        target.layoutPaint = null;
        target.myPaint = null;
        target.imageTab = null;
        target.layoutMedia = null;
        target.imageSim = null;
        target.imageGif = null;
    }
}

/*
 * Binds seven views of the settings layout to FragmentSetting's @BindView fields and releases them
 * again. The constructor looks up each id in source and assigns the view, cast to the field's
 * type, to target. unbind nulls those fields and clears target, and it throws
 * IllegalStateException if called a second time.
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

public class FragmentSetting_ViewBinding implements Unbinder {
    private FragmentSetting target;

    @UiThread
    public FragmentSetting_ViewBinding(FragmentSetting target, View source) {
        this.target = target;

        target.layoutSetting = Utils.findRequiredViewAsType(source, R.id.layout_main, "field 'layoutSetting'", RelativeLayout.class);
        target.imageMain = Utils.findRequiredViewAsType(source, R.id.image_main, "field 'imageMain'", ImageView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.tabHome, "field 'layoutHeader'", LinearLayout.class);
        target.txtBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'txtBack'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.im_back, "field 'imgBack'", ImageView.class);
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
        target.txtSetting = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSetting target = this.target;
        // A null target means unbind already ran, so a second call fails here rather than doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's bound fields are null, so its code must not read them once the
        // binding is released.
        target.layoutSetting = null;
        target.imageMain = null;
        target.layoutHeader = null;
        target.txtBack = null;
        target.imgBack = null;
        target.layoutBack = null;
        target.txtSetting = null;
    }
}

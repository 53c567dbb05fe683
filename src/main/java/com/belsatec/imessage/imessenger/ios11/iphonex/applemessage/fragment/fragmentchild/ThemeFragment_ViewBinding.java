/*
 * Binds the theme screen's background, grid, title, scroll view and header row into a
 * ThemeFragment's fields, and clears them on unbind. Each lookup throws at once if its id is
 * missing or has another view type, and unbind must null the same fields that are set here.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class ThemeFragment_ViewBinding implements Unbinder {
    private ThemeFragment target;

    @UiThread
    public ThemeFragment_ViewBinding(ThemeFragment target, View source) {
        this.target = target;

        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
        target.ryDefault = Utils.findRequiredViewAsType(source, R.id.ry_default, "field 'ryDefault'", RecyclerView.class);
        target.txtNameDefault = Utils.findRequiredViewAsType(source, R.id.txt_name_default, "field 'txtNameDefault'", TextView.class);
        target.swTheme = Utils.findRequiredViewAsType(source, R.id.sw_theme, "field 'swTheme'", ScrollView.class);
        target.twMy = Utils.findRequiredViewAsType(source, R.id.tw_my, "field 'twMy'", TableRow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ThemeFragment target = this.target;
        // Unbinding twice throws IllegalStateException, because the first call sets target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so code that runs later must not touch
        // them.
        target.layoutBg = null;
        target.ryDefault = null;
        target.txtNameDefault = null;
        target.swTheme = null;
        target.twMy = null;
    }
}

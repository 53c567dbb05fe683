/*
 * Assigns SetupLockActivity.layoutBack from the llTabContentBack view and clears it on unbind. The
 * one-argument constructor searches the activity's decor view. ButterKnife.bind(this) in the
 * activity reaches this class through its name.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class SetupLockActivity_ViewBinding implements Unbinder {
    private SetupLockActivity target;

    @UiThread
    public SetupLockActivity_ViewBinding(SetupLockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetupLockActivity_ViewBinding(SetupLockActivity target, View source) {
        this.target = target;

        // The quoted field description appears in the error raised when the id is absent or the
        // view is not a LinearLayout.
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetupLockActivity target = this.target;
        // The first unbind nulls target, so a second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layoutBack = null;
    }
}

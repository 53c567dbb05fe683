/*
 * Copies nine views out of an inflated layout into fields of a FragmentSetupPincode and later
 * clears them. The constructor must run on the UI thread with the fragment's root view, and it
 * fills every field before the fragment uses them. unbind reverses that once, when the views are
 * no longer needed. The target field is the only state, and it also shows whether the binding is
 * still live.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.framentlock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.pinlockview.IndicatorDots;
import com.andrognito.pinlockview.PinLockView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class FragmentSetupPincode_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as released.
     */
    private FragmentSetupPincode target;

    @UiThread
    public FragmentSetupPincode_ViewBinding(FragmentSetupPincode target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is of another class; the
        // quoted text names the field in that error message.
        target.indicatorDots = Utils.findRequiredViewAsType(source, R.id.indicator_dots, "field 'indicatorDots'", IndicatorDots.class);
        target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'pinLockView'", PinLockView.class);
        target.txtCannel = Utils.findRequiredViewAsType(source, R.id.txt_cancel_pin, "field 'txtCannel'", TextView.class);
        target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
        target.txtNoti = Utils.findRequiredViewAsType(source, R.id.txt_noti, "field 'txtNoti'", TextView.class);
        target.layoutFinger = Utils.findRequiredViewAsType(source, R.id.layout_finger, "field 'layoutFinger'", RelativeLayout.class);
        target.layoutNotFinger = Utils.findRequiredViewAsType(source, R.id.layout_not_registered, "field 'layoutNotFinger'", TableRow.class);
        target.layoutEnableFinger = Utils.findRequiredViewAsType(source, R.id.layout_enable_finger, "field 'layoutEnableFinger'", TableRow.class);
        target.imageEnableFinger = Utils.findRequiredViewAsType(source, R.id.image_enable_finger, "field 'imageEnableFinger'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FragmentSetupPincode target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the fragment's references to the old view tree.
        target.indicatorDots = null;
        target.pinLockView = null;
        target.txtCannel = null;
        target.txtNext = null;
        target.txtNoti = null;
        target.layoutFinger = null;
        target.layoutNotFinger = null;
        target.layoutEnableFinger = null;
        target.imageEnableFinger = null;
    }
}

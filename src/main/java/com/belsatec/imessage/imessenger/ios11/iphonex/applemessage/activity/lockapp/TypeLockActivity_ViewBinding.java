/*
 * Assigns TypeLockActivity's seven view fields by id: the back row, three tick images and three
 * option rows. unbind clears them again. The one-argument constructor searches the activity's
 * decor view, so the ids must exist in activity_type_lock, which onCreate inflates before binding.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class TypeLockActivity_ViewBinding implements Unbinder {
    private TypeLockActivity target;

    @UiThread
    public TypeLockActivity_ViewBinding(TypeLockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TypeLockActivity_ViewBinding(TypeLockActivity target, View source) {
        this.target = target;

        // Each lookup requires a view of the stated class. Otherwise the error names the quoted
        // field, so a renamed id or a changed widget type in the layout fails here, at bind time.
        target.layoutBack = Utils.findRequiredViewAsType(source, R.id.llTabContentBack, "field 'layoutBack'", LinearLayout.class);
        target.imageNone = Utils.findRequiredViewAsType(source, R.id.image_tick_none, "field 'imageNone'", ImageView.class);
        target.imagePincode = Utils.findRequiredViewAsType(source, R.id.image_tick_pincode, "field 'imagePincode'", ImageView.class);
        target.imagePattern = Utils.findRequiredViewAsType(source, R.id.image_tick_pattern, "field 'imagePattern'", ImageView.class);
        target.layoutNone = Utils.findRequiredViewAsType(source, R.id.layout_no_lock, "field 'layoutNone'", TableRow.class);
        target.layoutPin = Utils.findRequiredViewAsType(source, R.id.layout_pin_code, "field 'layoutPin'", TableRow.class);
        target.layoutPattern = Utils.findRequiredViewAsType(source, R.id.layout_pattern, "field 'layoutPattern'", TableRow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeLockActivity target = this.target;
        // target is nulled on the first call, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, onClick, setType and setTypeGone would dereference null fields, so unbind
        // must come only once the activity no longer touches its views.
        target.layoutBack = null;
        target.imageNone = null;
        target.imagePincode = null;
        target.imagePattern = null;
        target.layoutNone = null;
        target.layoutPin = null;
        target.layoutPattern = null;
    }
}

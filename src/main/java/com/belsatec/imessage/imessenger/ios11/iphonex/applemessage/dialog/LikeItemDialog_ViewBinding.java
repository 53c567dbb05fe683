/*
 * ButterKnife view-binding class for LikeItemDialog, which ButterKnife.bind(this) in the dialog's
 * constructor locates and runs. The constructor looks up each annotated view by id under a source
 * view and writes it into the dialog's package-visible fields. unbind clears those fields and the
 * held dialog reference. A missing id or a view of the wrong class makes findRequiredViewAsType
 * throw, naming the field in the message. The field list has to match the @BindView declarations
 * in the dialog, or the two classes drift apart.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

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

public class LikeItemDialog_ViewBinding implements Unbinder {
    private LikeItemDialog target;

    @UiThread
    public LikeItemDialog_ViewBinding(LikeItemDialog target) {
        // With no source given, lookups start from the window's decor view. That view only
        // contains the layout after setContentView, which is why the dialog binds after setting
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LikeItemDialog_ViewBinding(LikeItemDialog target, View source) {
        // target is kept so unbind can later null the same fields.
        this.target = target;

        // Each lookup casts to the declared class. The string argument only serves the failure
        // message.
        target.relativeCopy = Utils.findRequiredViewAsType(source, R.id.relative_copy, "field 'relativeCopy'", RelativeLayout.class);
        target.relativeDelete = Utils.findRequiredViewAsType(source, R.id.relative_delete, "field 'relativeDelete'", RelativeLayout.class);
        target.relativeOther = Utils.findRequiredViewAsType(source, R.id.relative_other, "field 'relativeOther'", RelativeLayout.class);
        target.relativeShare = Utils.findRequiredViewAsType(source, R.id.relative_share, "field 'relativeShare'", RelativeLayout.class);
        target.relativeForward = Utils.findRequiredViewAsType(source, R.id.relative_forward, "field 'relativeForward'", RelativeLayout.class);
        target.relativeInformation = Utils.findRequiredViewAsType(source, R.id.relative_information, "field 'relativeInformation'", RelativeLayout.class);
        target.linearReaction = Utils.findRequiredViewAsType(source, R.id.linear_reaction, "field 'linearReaction'", LinearLayout.class);
        target.txtItemMessageDialog = Utils.findRequiredViewAsType(source, R.id.tv_item_message_sms, "field 'txtItemMessageDialog'", TextView.class);
        target.relativeBottom = Utils.findRequiredViewAsType(source, R.id.relative_blur, "field 'relativeBottom'", LinearLayout.class);
        target.relativeTouch = Utils.findRequiredViewAsType(source, R.id.relative_touch, "field 'relativeTouch'", RelativeLayout.class);
        target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", ImageView.class);
        target.imgLove = Utils.findRequiredViewAsType(source, R.id.img_love, "field 'imgLove'", ImageView.class);
        target.imgUnLike = Utils.findRequiredViewAsType(source, R.id.img_unlike, "field 'imgUnLike'", ImageView.class);
        target.imgHaha = Utils.findRequiredViewAsType(source, R.id.img_haha, "field 'imgHaha'", ImageView.class);
        target.imgCham = Utils.findRequiredViewAsType(source, R.id.img_cham, "field 'imgCham'", ImageView.class);
        target.imgQuestion = Utils.findRequiredViewAsType(source, R.id.img_question, "field 'imgQuestion'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LikeItemDialog target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks this binding as spent before the fields are released.
        this.target = null;

        target.relativeCopy = null;
        target.relativeDelete = null;
        target.relativeOther = null;
        target.relativeShare = null;
        target.relativeForward = null;
        target.relativeInformation = null;
        target.linearReaction = null;
        target.txtItemMessageDialog = null;
        target.relativeBottom = null;
        target.relativeTouch = null;
        target.imgLike = null;
        target.imgLove = null;
        target.imgUnLike = null;
        target.imgHaha = null;
        target.imgCham = null;
        target.imgQuestion = null;
    }
}

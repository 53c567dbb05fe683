/*
 * Binds the settings screen's rows, labels, icons and ripple views from an inflated layout into
 * the fields of a SettingChildFragment, and clears them again on unbind. The constructor looks up
 * each view by id with findRequiredViewAsType, which throws at once when an id is absent or the
 * view has another type. unbind nulls the same fields. The two methods must be kept in step: a
 * field added to one and not the other either stays null or keeps a view alive after the view tree
 * is gone. The target reference is the only state; unbind sets it to null, so a second call
 * throws.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.RippleView;

/**
 * Implements Unbinder, so the fragment can keep this object and call unbind when its views go
 * away; one instance serves one target and one inflated view tree.
 */
public class SettingChildFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it is non-null from construction until the first
     * unbind, and its null value is what marks the bindings as cleared.
     */
    private SettingChildFragment target;

    /**
     * Runs on the main thread because it reads the view tree; source must be a root that contains
     * every id below, or the first missing id stops construction with an exception.
     */
    @UiThread
    public SettingChildFragment_ViewBinding(SettingChildFragment target, View source) {
        this.target = target;

        // The class token decides the cast: layout_bg must be a LinearLayout or a subclass, while
        // the other layout_ rows here must be TableRows, and a mismatch throws with the quoted
        // field description in its message instead of assigning a wrong type.
        target.layoutBg = Utils.findRequiredViewAsType(source, R.id.layout_bg, "field 'layoutBg'", LinearLayout.class);
        target.layoutTheme = Utils.findRequiredViewAsType(source, R.id.layout_theme, "field 'layoutTheme'", TableRow.class);
        target.layoutInvate = Utils.findRequiredViewAsType(source, R.id.layout_invite, "field 'layoutInvate'", TableRow.class);
        target.layoutPP = Utils.findRequiredViewAsType(source, R.id.layout_pp, "field 'layoutPP'", TableRow.class);
        target.layoutLock = Utils.findRequiredViewAsType(source, R.id.layout_lock, "field 'layoutLock'", TableRow.class);
        target.layoutEmail = Utils.findRequiredViewAsType(source, R.id.layout_email, "field 'layoutEmail'", TableRow.class);
        target.layoutRate = Utils.findRequiredViewAsType(source, R.id.layout_rate, "field 'layoutRate'", TableRow.class);
        target.layoutBackground = Utils.findRequiredViewAsType(source, R.id.layout_background, "field 'layoutBackground'", TableRow.class);
        target.layoutPermisson = Utils.findRequiredViewAsType(source, R.id.layout_permison, "field 'layoutPermisson'", TableRow.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", TableRow.class);
        // Text labels follow; each is looked up independently, so the order of these lines does
        // not matter, only that every field assigned here is also cleared in unbind.
        target.txtTheme = Utils.findRequiredViewAsType(source, R.id.txt_theme, "field 'txtTheme'", TextView.class);
        target.txtBackground = Utils.findRequiredViewAsType(source, R.id.txt_background, "field 'txtBackground'", TextView.class);
        target.txtLock = Utils.findRequiredViewAsType(source, R.id.txt_lock, "field 'txtLock'", TextView.class);
        target.txtInvite = Utils.findRequiredViewAsType(source, R.id.txt_invite, "field 'txtInvite'", TextView.class);
        target.layoutBubble = Utils.findRequiredViewAsType(source, R.id.layout_bubble, "field 'layoutBubble'", TableRow.class);
        target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txt_email, "field 'txtEmail'", TextView.class);
        target.txtBubble = Utils.findRequiredViewAsType(source, R.id.txt_bubble, "field 'txtBubble'", TextView.class);
        target.txtFont = Utils.findRequiredViewAsType(source, R.id.txt_font, "field 'txtFont'", TextView.class);
        target.txtAds = Utils.findRequiredViewAsType(source, R.id.txt_ads, "field 'txtAds'", TextView.class);
        target.txtPP = Utils.findRequiredViewAsType(source, R.id.txt_pp, "field 'txtPP'", TextView.class);
        target.txtRate = Utils.findRequiredViewAsType(source, R.id.txt_rate, "field 'txtRate'", TextView.class);
        target.imageTheme = Utils.findRequiredViewAsType(source, R.id.image_theme, "field 'imageTheme'", ImageView.class);
        target.imageBubble = Utils.findRequiredViewAsType(source, R.id.image_bubble, "field 'imageBubble'", ImageView.class);
        target.imageLock = Utils.findRequiredViewAsType(source, R.id.image_lock, "field 'imageLock'", ImageView.class);
        target.imagePP = Utils.findRequiredViewAsType(source, R.id.image_pp, "field 'imagePP'", ImageView.class);
        target.imageFeedback = Utils.findRequiredViewAsType(source, R.id.image_feedback, "field 'imageFeedback'", ImageView.class);
        target.imageRate = Utils.findRequiredViewAsType(source, R.id.image_rate, "field 'imageRate'", ImageView.class);
        target.imageVibration = Utils.findRequiredViewAsType(source, R.id.image_vibration, "field 'imageVibration'", ImageView.class);
        target.imageEnableVibration = Utils.findRequiredViewAsType(source, R.id.image_enable_vibration, "field 'imageEnableVibration'", ImageView.class);
        target.imageSound = Utils.findRequiredViewAsType(source, R.id.image_sound, "field 'imageSound'", ImageView.class);
        target.imageEnableSound = Utils.findRequiredViewAsType(source, R.id.image_enable_sound, "field 'imageEnableSound'", ImageView.class);
        target.imageNext = Utils.findRequiredViewAsType(source, R.id.image_next, "field 'imageNext'", ImageView.class);
        target.imageBackground = Utils.findRequiredViewAsType(source, R.id.image_background, "field 'imageBackground'", ImageView.class);
        target.imageAds = Utils.findRequiredViewAsType(source, R.id.image_ads, "field 'imageAds'", ImageView.class);
        // Field name and id differ in word order here, as with txtNumber and txt_numberphone and
        // layoutAcc and layout_account below, so renaming either side means changing this line by
        // hand.
        target.imageNextBubble = Utils.findRequiredViewAsType(source, R.id.image_bubble_next, "field 'imageNextBubble'", ImageView.class);
        target.imageNextBackground = Utils.findRequiredViewAsType(source, R.id.image_next_bạckground, "field 'imageNextBackground'", ImageView.class);
        target.imageNextFont = Utils.findRequiredViewAsType(source, R.id.image_next_font, "field 'imageNextFont'", ImageView.class);
        target.imagePermisson = Utils.findRequiredViewAsType(source, R.id.image_permisson, "field 'imagePermisson'", ImageView.class);
        target.imageFont = Utils.findRequiredViewAsType(source, R.id.image_font, "field 'imageFont'", ImageView.class);
        target.imageInvite = Utils.findRequiredViewAsType(source, R.id.image_invite, "field 'imageInvite'", ImageView.class);
        target.txtNumber = Utils.findRequiredViewAsType(source, R.id.txt_numberphone, "field 'txtNumber'", TextView.class);
        target.txtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'txtDetail'", TextView.class);
        target.txtVibration = Utils.findRequiredViewAsType(source, R.id.txt_vibration, "field 'txtVibration'", TextView.class);
        target.txtSound = Utils.findRequiredViewAsType(source, R.id.txt_sound, "field 'txtSound'", TextView.class);
        target.txtPermisson = Utils.findRequiredViewAsType(source, R.id.txt_permisson, "field 'txtPermisson'", TextView.class);
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
        target.txtVer = Utils.findRequiredViewAsType(source, R.id.txt_ver, "field 'txtVer'", TextView.class);
        target.layoutAcc = Utils.findRequiredViewAsType(source, R.id.layout_account, "field 'layoutAcc'", TableRow.class);
        target.layoutFont = Utils.findRequiredViewAsType(source, R.id.layout_font, "field 'layoutFont'", TableRow.class);
        // RippleView is the app's own view class; each ripple_ id in the layout must be that class
        // or a subclass for the cast to succeed.
        target.ripplBubble = Utils.findRequiredViewAsType(source, R.id.ripple_bubble, "field 'ripplBubble'", RippleView.class);
        target.ripplBackground = Utils.findRequiredViewAsType(source, R.id.ripple_background, "field 'ripplBackground'", RippleView.class);
        target.ripplFont = Utils.findRequiredViewAsType(source, R.id.ripple_font, "field 'ripplFont'", RippleView.class);
        target.ripplAds = Utils.findRequiredViewAsType(source, R.id.ripple_ads, "field 'ripplAds'", RippleView.class);
        target.ripplAccount = Utils.findRequiredViewAsType(source, R.id.ripple_account, "field 'ripplAccount'", RippleView.class);
        target.ripplLock = Utils.findRequiredViewAsType(source, R.id.ripple_lock, "field 'ripplLock'", RippleView.class);
        target.ripplInvite = Utils.findRequiredViewAsType(source, R.id.ripple_invite, "field 'ripplInvite'", RippleView.class);
        target.ripplPP = Utils.findRequiredViewAsType(source, R.id.ripple_pp, "field 'ripplPP'", RippleView.class);
        target.ripplFeedback = Utils.findRequiredViewAsType(source, R.id.ripple_feedback, "field 'ripplFeedback'", RippleView.class);
        target.ripplPermision = Utils.findRequiredViewAsType(source, R.id.ripple_permison, "field 'ripplPermision'", RippleView.class);
        target.ripplRate = Utils.findRequiredViewAsType(source, R.id.ripple_rate, "field 'ripplRate'", RippleView.class);
    }

    /**
     * CallSuper means a subclass that overrides unbind must still call this version, or the fields
     * stay set and the target is never released.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local first so the fields can still be cleared after this.target is set to
        // null.
        SettingChildFragment target = this.target;
        // A second call finds null and throws, so callers must unbind exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that this binding stops referring to the fragment, even
        // though the fragment itself lives on.
        this.target = null;

        // Nulling each field lets the destroyed view tree be collected while the fragment object
        // survives; any fragment code that touches these fields after unbind sees null and must
        // check for it.
        target.layoutBg = null;
        target.layoutTheme = null;
        target.layoutInvate = null;
        target.layoutPP = null;
        target.layoutLock = null;
        target.layoutEmail = null;
        target.layoutRate = null;
        target.layoutBackground = null;
        target.layoutPermisson = null;
        target.layoutAds = null;
        target.txtTheme = null;
        target.txtBackground = null;
        target.txtLock = null;
        target.txtInvite = null;
        target.layoutBubble = null;
        target.txtEmail = null;
        target.txtBubble = null;
        target.txtFont = null;
        target.txtAds = null;
        target.txtPP = null;
        target.txtRate = null;
        target.imageTheme = null;
        target.imageBubble = null;
        target.imageLock = null;
        target.imagePP = null;
        target.imageFeedback = null;
        target.imageRate = null;
        target.imageVibration = null;
        target.imageEnableVibration = null;
        target.imageSound = null;
        target.imageEnableSound = null;
        target.imageNext = null;
        target.imageBackground = null;
        target.imageAds = null;
        target.imageNextBubble = null;
        target.imageNextBackground = null;
        target.imageNextFont = null;
        target.imagePermisson = null;
        target.imageFont = null;
        target.imageInvite = null;
        target.txtNumber = null;
        target.txtDetail = null;
        target.txtVibration = null;
        target.txtSound = null;
        target.txtPermisson = null;
        target.imageAvatar = null;
        target.txtVer = null;
        target.layoutAcc = null;
        target.layoutFont = null;
        target.ripplBubble = null;
        target.ripplBackground = null;
        target.ripplFont = null;
        target.ripplAds = null;
        target.ripplAccount = null;
        target.ripplLock = null;
        target.ripplInvite = null;
        target.ripplPP = null;
        target.ripplFeedback = null;
        target.ripplPermision = null;
        target.ripplRate = null;
    }
}

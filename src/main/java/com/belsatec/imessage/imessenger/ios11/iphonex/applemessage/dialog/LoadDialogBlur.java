/*
 * Shows a non-dismissable-by-outside-tap "please wait" dialog with a frame animation over a
 * blurred background, built by the SupportBlurDialogFragment base class. onCreateDialog inflates
 * the loading layout, sets the text and starts the animation. The two overrides at the end set how
 * the library blurs what lies behind the dialog.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class LoadDialogBlur extends SupportBlurDialogFragment {
    public static LoadDialogBlur newInstance() {
        return new LoadDialogBlur();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog on the host activity. getActivity() must be non-null, which holds once
        // the fragment is attached.
        Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View subView = inflater.inflate(R.layout.dialog_loading, null);
        ButterKnife.bind(this,subView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        // Touches outside do not close it, but the back key can, since it stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        TextView txtLoading = subView.findViewById(R.id.txt_loading);
        txtLoading.setText(R.string.please_wait);
        ImageView imageLoading = subView.findViewById(R.id.image_loading);
        // The cast needs the image's background in the layout to be an AnimationDrawable; the
        // frames only play after start().
        AnimationDrawable animationDrawable = (AnimationDrawable) imageLoading.getBackground();
        animationDrawable.start();
        // The transparent window background lets the blurred backdrop show around the layout's own
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Blur radius and downscale factor, both 8, are handed to the blur library for the backdrop
     * behind the dialog.
     */
    @Override
    protected int getBlurRadius() {
        return 8;
    }

    @Override
    protected float getDownScaleFactor() {
        return 8;
    }
}

/*
 * Plays a one-shot Lottie animation chosen from an emoji file name and shows a text while it
 * plays. The dialog closes itself when the animation ends. The constructor does all the setup, and
 * initListener adds nothing. onCreate gives the window a transparent background and full width.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class ShowEmoijDialog extends Dialog {
    public ShowEmoijDialog(@NonNull Context context, String emoji, String content) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_show_emoji);
        initViews(emoji, content);
        initListener();
    }

    private void initListener() {

    }

    private void initViews(String emoji, final String content) {
        LottieAnimationView animationView = findViewById(R.id.animation_view);
        // Swaps "png" for "json" to find the animation asset under "bubble/", so "smile.png"
        // becomes "smile.json". replace changes every occurrence, so "png_a.png" becomes
        // "json_a.json".
        String nameJson = emoji.replace("png", "json");
        // If setAnimation throws for the derived name, the fixed coolguy.json asset is used
        // instead.
        try {
            animationView.setAnimation("bubble/" + nameJson);
        } catch (Exception e) {
            animationView.setAnimation("bubble/coolguy.json");
        }
        // Playing once lets onAnimationEnd fire, and that is what closes the dialog.
        animationView.loop(false);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            // The content text is written only when playback starts, so it appears together with
            // the animation.
            @Override
            public void onAnimationStart(Animator animator) {
                ((TextView)findViewById(R.id.txt_content)).setText(content);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                dismiss();
            }

            // A cancelled animation does not dismiss, so the dialog then stays open.
            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animationView.playAnimation();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

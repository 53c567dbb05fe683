/*
 * A blurred yes/no dialog fragment that shows a caller-supplied message and reports the answer
 * through ClickSetTheme. Cancel calls onClickNo and OK calls onClickYes, each after dismissing.
 * newInstance sets the content and the callback as plain fields, so they live only on that
 * instance, and onCreate closes the fragment when the callback is absent. onCreateDialog wraps the
 * inflated layout in a plain Dialog with a transparent window. getDownScaleFactor and
 * getBlurRadius set the blur behind it.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

/**
 * This is a basic use-case of a blurred support dialog fragment.
 */
public class YesNoDialogBlur extends SupportBlurDialogFragment {
    /**
     * Receives both answers. newInstance or setmClickSetTheme must set it before a button is
     * tapped.
     */
    private ClickSetTheme mClickSetTheme;
    private String ver;
    /**
     * The message shown in the txt_loading view of the inflated layout.
     */
    private String content;

    /**
     * Retrieve a new instance of {@link YesNoDialogBlur}.
     *
     * @return a new fragment instance.
     */
    public static YesNoDialogBlur newInstance(String content, ClickSetTheme clickSetTheme) {
        // Content and callback are assigned to fields here and not saved with the fragment.
        YesNoDialogBlur simpleDialogFragment = new YesNoDialogBlur();
        simpleDialogFragment.setmClickSetTheme(clickSetTheme);
        simpleDialogFragment.setContent(content);
        return simpleDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog re-created after a rotation or a process restore has no callback, so it closes
        // rather than wait for a tap that would crash.
        if (mClickSetTheme == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_set_bg, null);
        ButterKnife.bind(this, view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        ((TextView)view.findViewById(R.id.txt_loading)).setText(content);

        // Each button dismisses the fragment first and then reports its answer, so exactly one
        // callback runs per tap.
        view.findViewById(R.id.txt_cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mClickSetTheme.onClickNo();
            }
        });
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mClickSetTheme.onClickYes();
            }
        });
        // The transparent window lets the layout's own background show over the blur.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }


    @Override
    protected float getDownScaleFactor() {
        // SupportBlurDialogFragment reads this value and the radius below to blur the screen
        // behind the dialog.
        return 8;
    }

    @Override
    protected int getBlurRadius() {
        return 8;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public interface ClickSetTheme {
        void onClickYes();

        void onClickNo();
    }
}

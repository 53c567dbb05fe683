/*
 * Shows a confirmation dialog over a blurred screen. newInstance sets its body text, and the OK
 * button reports to a ClickSetTheme callback. Callers build it with newInstance and register the
 * callback with setmClickSetTheme before showing it. onCreateDialog then inflates the layout,
 * wires the two buttons and fills in the text. The text is held only in a field and is never
 * written to the fragment arguments.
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

public class AppProDialogBlur extends SupportBlurDialogFragment {
    private String content;

    /**
     * Receives the OK press. The OK handler in onCreateDialog calls it without a null check, so it
     * has to be set before the user can press OK.
     */
    private ClickSetTheme mClickSetTheme;

    public AppProDialogBlur() {

    }


    /**
     * Builds the fragment with the empty constructor and a setter rather than a constructor
     * argument. The framework re-creates fragments only through their no-argument constructor.
     */
    public static AppProDialogBlur newInstance(String content) {
        AppProDialogBlur appProDialog = new AppProDialogBlur();
        appProDialog.setContent(content);
        return appProDialog;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    // Down-scale factor used by the blur dialog library
    @Override
    protected float getDownScaleFactor() {
        return 8;
    }

    // Blur radius used by the blur dialog library
    @Override
    protected int getBlurRadius() {
        return 8;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {

        Dialog dialog = new Dialog(getActivity());
        // Inflated with a null parent because the dialog window, set up below, becomes its
        // container.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_app_pro, null);
        ButterKnife.bind(this, view);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        view.findViewById(R.id.txt_cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the callback runs while the dialog is already
                // closing.
                dismiss();
                mClickSetTheme.onClickYes();
            }
        });

        // The transparent window background replaces the default dialog frame, so only the
        // layout's own shapes and the blurred screen behind them show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView textView = view.findViewById(R.id.txt_content);
        // A null content leaves the text view empty.
        textView.setText(content);

        return dialog;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    public interface ClickSetTheme {
        public void onClickYes();
    }
}

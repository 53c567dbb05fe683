/*
 * Asks the user to confirm sending an MMS over a blurred background, and reports the answer
 * through ClickSetTheme. newInstance stores the callback and the leading text in fields, not in
 * arguments. onCreate closes a fragment that comes back without its callback. onCreateDialog
 * builds the view and wires two buttons, each of which calls the callback and then dismisses.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class MMSDialogBlur extends SupportBlurDialogFragment {
    /**
     * The callback cannot go into a Bundle, so both values live only in fields and are lost if the
     * fragment is re-created.
     */
    public static MMSDialogBlur newInstance(ClickSetTheme clickSetTheme, String content) {
        MMSDialogBlur blurDialog = new MMSDialogBlur();
        blurDialog.setmClickSetTheme(clickSetTheme);
        blurDialog.setContent(content);
        return blurDialog;
    }

    private ClickSetTheme mClickSetTheme;
    private String content;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View subView = inflater.inflate(R.layout.dialog_mms, null);
        ButterKnife.bind(this, subView);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        // Outside touches are allowed to close it while the back key is turned off, unlike the
        // loading dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        TextView txtContent = subView.findViewById(R.id.txt_loading);
        // The caller's content is placed directly before the fixed question string with no
        // separator. A null content would show up as "null".
        txtContent.setText(content + getString(R.string.you_want_sent_mms));
        subView.findViewById(R.id.txt_cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback runs before dismiss, so the caller reacts while the dialog is still
                // attached.
                mClickSetTheme.onClickNo();
                dismiss();
            }
        });
        subView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickSetTheme.onClickYes();
                dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Same blur settings as the loading dialog: radius 8, downscale 8.
     */
    @Override
    protected int getBlurRadius() {
        return 8;
    }

    @Override
    protected float getDownScaleFactor() {
        return 8;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * onClickYes comes from the OK view and onClickNo from the cancel view. Exactly one fires per
     * dialog.
     */
    public interface ClickSetTheme {
        void onClickYes();

        void onClickNo();
    }
}

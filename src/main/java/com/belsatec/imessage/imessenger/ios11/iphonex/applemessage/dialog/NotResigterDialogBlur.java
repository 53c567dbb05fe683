/*
 * Shows a one-button notice with caller-supplied text over a blurred background. The text travels
 * in the arguments under the key "TEXT" as well as in a field. onCreate reloads the field from the
 * arguments before onCreateDialog puts it into the view. Closing is only possible through the OK
 * button.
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

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

import fr.tvbarthel.lib.blurdialogfragment.SupportBlurDialogFragment;

public class NotResigterDialogBlur extends SupportBlurDialogFragment {
    public static NotResigterDialogBlur newInstance(String text) {
        NotResigterDialogBlur blurDialog = new NotResigterDialogBlur();
        blurDialog.setText(text);
        // Kept in the arguments too, so a dialog re-created after a rotation shows the same text.
        Bundle bundle = new Bundle();
        bundle.putString("TEXT", text);
        blurDialog.setArguments(bundle);
        return blurDialog;
    }

    private String text;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // getArguments() is only set by newInstance. An instance built any other way has null
        // arguments at this point.
        setText(getArguments().getString("TEXT"));
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View subView = inflater.inflate(R.layout.dialog_not_resigter, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(subView);
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes it, so the OK handler is the only way
        // out.
        dialog.setCancelable(false);
        TextView txtMessage = subView.findViewById(R.id.txt_not);
        // text is set by newInstance through setText, and again from the arguments in onCreate.
        txtMessage.setText(text);
        subView.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses only; there is no callback, so the caller gets no notice of the tap.
                dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Blur radius and downscale factor, both 8, match the other blur dialogs.
     */
    @Override
    protected int getBlurRadius() {
        return 8;
    }

    @Override
    protected float getDownScaleFactor() {
        return 8;
    }

    public void setText(String text) {
        this.text = text;
    }
}

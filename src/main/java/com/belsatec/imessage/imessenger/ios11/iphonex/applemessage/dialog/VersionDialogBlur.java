/*
 * A blurred dialog fragment that asks whether to update to a given version and confirms through
 * ClickSetTheme. newInstance stores only the version. The callback must be supplied separately
 * through setmClickSetTheme before OK is tapped, because the OK handler calls it directly. Cancel
 * only dismisses, while OK dismisses and then calls onClickYes. onCreateDialog wraps the inflated
 * layout in a plain Dialog with a transparent window.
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
public class VersionDialogBlur extends SupportBlurDialogFragment {
    /**
     * Called only by the OK button. Nothing here sets it except setmClickSetTheme.
     */
    private ClickSetTheme mClickSetTheme;
    /**
     * Version text inserted into the question.
     */
    private String ver;

    /**
     * Retrieve a new instance of {@link VersionDialogBlur}.
     *
     * @return a new fragment instance.
     */
    public static VersionDialogBlur newInstance(String ver) {
        VersionDialogBlur simpleDialogFragment = new VersionDialogBlur();
        simpleDialogFragment.setVer(ver);
        return simpleDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Adds nothing to the superclass step.
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_version_no_update, null);
        ButterKnife.bind(this, view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        view.findViewById(R.id.txt_cannel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view.findViewById(R.id.txt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs.
                dismiss();
                mClickSetTheme.onClickYes();
            }
        });
        // After the window background is set, the message is built from the you_want_update
        // string, then ver, then "?", with no space added. With ver "2.0" it ends in "2.0?".
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) view.findViewById(R.id.txt_content)).setText(getString(R.string.you_want_update)+ver+"?");
        return dialog;
    }


    @Override
    protected float getDownScaleFactor() {
        // These blur settings are read by SupportBlurDialogFragment for the background behind the
        // dialog.
        return 8;
    }

    @Override
    protected int getBlurRadius() {
        return 8;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    public interface ClickSetTheme {
        void onClickYes();
    }
}

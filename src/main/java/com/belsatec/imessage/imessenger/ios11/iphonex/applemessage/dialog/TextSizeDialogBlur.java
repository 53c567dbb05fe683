/*
 * A blurred dialog fragment that offers five text sizes, numbered 1 (small) to 5 (large). It
 * highlights the current size and reports the picked number to a ClickSetTheme before closing.
 * newInstance stores the level and the callback in plain fields rather than fragment arguments, so
 * they exist only on the instance built there. onCreateDialog wraps the inflated layout in a plain
 * Dialog, highlights a row from level, and wires each row to setFont with its number. Blur
 * strength comes from getDownScaleFactor and getBlurRadius.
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
public class TextSizeDialogBlur extends SupportBlurDialogFragment {
    /**
     * Receives the chosen size from setFont.
     */
    private ClickSetTheme mClickSetTheme;
    /**
     * The current size, from 1 to 5. It only decides which row is highlighted.
     */
    private int level;

    /**
     * Retrieve a new instance of {@link TextSizeDialogBlur}.
     *
     * @return a new fragment instance.
     */
    public static TextSizeDialogBlur newInstance(int level, ClickSetTheme clickSetTheme) {
        // The values go into fields through setters and are not saved with the fragment.
        TextSizeDialogBlur simpleDialogFragment = new TextSizeDialogBlur();
        simpleDialogFragment.setmClickSetTheme(clickSetTheme);
        simpleDialogFragment.setLevel(level);
        return simpleDialogFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Adds nothing to the superclass step.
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_size_text, null);
        ButterKnife.bind(this, view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);

        TextView txtLarge = view.findViewById(R.id.txt_large);
        TextView txtMediumLarge = view.findViewById(R.id.txt_medium_large);
        TextView txtMedium = view.findViewById(R.id.txt_medium);
        TextView txtMediumSmall = view.findViewById(R.id.txt_medium_small);
        TextView txtSmall = view.findViewById(R.id.txt_small);
        // level picks the highlighted row: level 3 marks the medium row, and any value outside 1
        // to 5 marks none.
        switch (level) {
            case 1:
                txtSmall.setBackgroundColor(Color.parseColor("#14000000"));
                break;
            case 2:
                txtMediumSmall.setBackgroundColor(Color.parseColor("#14000000"));
                break;
            case 3:
                txtMedium.setBackgroundColor(Color.parseColor("#14000000"));
                break;
            case 4:
                txtMediumLarge.setBackgroundColor(Color.parseColor("#14000000"));
                break;
            case 5:
                txtLarge.setBackgroundColor(Color.parseColor("#14000000"));
                break;
        }
        // Rows map to numbers from large, which is 5, down to small, which is 1.
        txtLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFont(5);
            }
        });
        txtMediumLarge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFont(4);
            }
        });
        txtMedium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFont(3);
            }
        });
        txtMediumSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFont(2);
            }
        });
        txtSmall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setFont(1);
            }
        });
        // A transparent window lets the layout's own shape show over the blur.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * The callback runs first and the fragment is dismissed after it.
     */
    private void setFont(int size) {
        mClickSetTheme.onClickYes(size);
        dismiss();
    }

    @Override
    protected float getDownScaleFactor() {
        // Both blur values are read by SupportBlurDialogFragment when it blurs the screen behind
        // the dialog.
        return 8;
    }

    @Override
    protected int getBlurRadius() {
        return 8;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setmClickSetTheme(ClickSetTheme mClickSetTheme) {
        this.mClickSetTheme = mClickSetTheme;
    }

    public interface ClickSetTheme {
        void onClickYes(int size);
    }
}

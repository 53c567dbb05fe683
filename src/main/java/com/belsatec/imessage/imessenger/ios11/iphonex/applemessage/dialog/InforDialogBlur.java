/*
 * Shows who a message came from or went to, and when, over a blurred screen. newInstance copies
 * the type, date, number and name into fields. onCreateDialog reads them once to build the two
 * text lines. The values live only in fields and are not written to the fragment arguments.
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

import java.text.SimpleDateFormat;

public class InforDialogBlur extends SupportBlurDialogFragment {

    /**
     * Milliseconds since the epoch. SimpleDateFormat.format accepts the boxed long as a Number of
     * milliseconds.
     */
    long date;
    String name, number;
    /**
     * 1 selects the from wording; any other value selects the to wording.
     */
    int type;

    public InforDialogBlur() {

    }


    public static InforDialogBlur newInstance(int type, long date, String number, String name) {
        InforDialogBlur infoDialog = new InforDialogBlur();
        infoDialog.setDate(date);
        infoDialog.setName(name);
        infoDialog.setType(type);
        infoDialog.setNumber(number);
        return infoDialog;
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_infomation, null);
        ButterKnife.bind(this, view);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        TextView textNumber = view.findViewById(R.id.txt_number);
        String label = "";
        // Example: with type 1, an empty name and number 555, the label is the from string, a
        // space, then 555. With a non-empty name it is the from string, the name, then (555).
        if (type == 1) {
            label = getString(R.string.from) + " ";
        } else {
            label = getString(R.string.to_info) + " ";
        }
        // name must be non-null here, since length is called on it.
        if (this.name.length() > 0) {
            label = label + this.name + " (" + number + ")";
        } else {
            label = label + number;
        }
        textNumber.setText(label);

        // Formats a 12-hour time with an AM/PM marker, then day/month/year. It uses the device's
        // default locale and time zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("hh:mm a, dd/MM/yyyy");
        String formattedDate = dateformat.format(date);
        TextView txtDateTime = view.findViewById(R.id.txt_date_time);
        txtDateTime.setText(getString(R.string.date) + " " + formattedDate);
        // The transparent window background lets the layout's own shape and the blur behind it
        // show instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}

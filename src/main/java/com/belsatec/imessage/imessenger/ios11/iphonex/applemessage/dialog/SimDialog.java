/*
 * Lets the user pick one of two SIM slots. A tap highlights the chosen row, stores its index (0 or
 * 1) under Constant.SELECT_SIM in AppPref, and passes the same index to an OnClickItem. The
 * constructor inflates the layout and binds the views. On API 22 or later it then marks the stored
 * choice, fills both rows with carrier names from SimManager, and attaches the handlers. Below
 * that level it calls dismiss and sets up no views or listeners. The dialog never closes itself
 * after a tap.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.telephony.SubscriptionInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SimManager;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.List;

public class SimDialog extends Dialog {
    /**
     * Receives 0 or 1 and must be set before either row is tapped.
     */
    private OnClickItem onClickItem;
    @BindView(R.id.layout_sim_1)
    LinearLayout layoutSim1;
    @BindView(R.id.layout_sim_2)
    LinearLayout layoutSim2;
    @BindView(R.id.image_1)
    ImageView image1;
    @BindView(R.id.image_2)
    ImageView image2;
    @BindView(R.id.txt_1)
    TextView txt1;
    @BindView(R.id.txt_2)
    TextView txt2;
    /**
     * The highlight colour applied to the selected row's icon and text.
     */
    private int color = Color.parseColor("#1181FF");

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void onClick(int index);
    }

    public SimDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_sim);
        ButterKnife.bind(SimDialog.this);
        // initViews needs SubscriptionInfo and is marked as requiring LOLLIPOP_MR1, so the setup
        // is limited to that API level and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            initViews();
            initListener();
        } else {
            dismiss();
        }
    }

    private void initListener() {
        layoutSim1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image1.setColorFilter(color);
                txt1.setTextColor(color);
                // A filter colour of 0 is fully transparent, so the other icon shows untinted, and
                // its text goes back to the unselected colour.
                image2.setColorFilter(0);
                txt2.setTextColor(Color.parseColor("#606060"));
                // The index is stored before the listener runs, so a listener that reads
                // SELECT_SIM already sees the new value.
                AppPref.getPref(getContext()).putInt(Constant.SELECT_SIM, 0);
                onClickItem.onClick(0);
            }
        });
        layoutSim2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image2.setColorFilter(color);
                txt2.setTextColor(color);
                image1.setColorFilter(0);
                txt1.setTextColor(Color.parseColor("#606060"));
                AppPref.getPref(getContext()).putInt(Constant.SELECT_SIM, 1);
                onClickItem.onClick(1);
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    private void initViews() {
        // Nothing stored yet reads as 0, so the first slot is highlighted by default.
        if (AppPref.getPref(getContext()).getInt(Constant.SELECT_SIM, 0) == 0) {
            image1.setColorFilter(color);
            txt1.setTextColor(color);
        } else {
            image2.setColorFilter(color);
            txt2.setTextColor(color);
        }
        // Rows are filled by list position, entry 0 into the first row and entry 1 into the
        // second, so the list needs at least two entries.
        List<SubscriptionInfo> subscriptionInfoList = SimManager.getInstance().getSubscriptionInfoList();
        txt1.setText(subscriptionInfoList.get(0).getCarrierName());
        txt2.setText(subscriptionInfoList.get(1).getCarrierName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}

/*
 * Lists the activities that can receive an image through ACTION_SEND in a horizontal RecyclerView,
 * and passes the one the user picks to an OnListenerShareImage. The constructor inflates the
 * layout and lets ButterKnife fill the annotated view fields, then builds the list. A pick travels
 * from ShareAdapter into onClickShare and then to the registered listener. The dialog itself sends
 * nothing and stays open after a pick. The cancel text closes it.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.ShareAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.BasicShare;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener, ShareAdapter.OnClickItemShare {
    /**
     * Must be set before a share item is tapped, because onClickShare calls it directly.
     */
    private OnListenerShareImage onListenerShareImage;
    @BindView(R.id.recycler_horizontal)
    RecyclerView recyclerView;
    @BindView(R.id.txt_cancel_dialog)
    TextView txtCancelDialog;
    private ShareAdapter shareAdapter;

    public ShareDialog(@NonNull Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_share_image);
        // Binding must come before initViews, which reads recyclerView and txtCancelDialog.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        ArrayList<BasicShare> list = getInfoActionSend();
        shareAdapter = new ShareAdapter(list);
        recyclerView.setAdapter(shareAdapter);
        // Registering this dialog as the adapter's item listener routes taps into onClickShare.
        shareAdapter.setOnClickItemShare(this);
        txtCancelDialog.setOnClickListener(this);
    }

    /**
     * Asks PackageManager for each activity whose intent filter accepts ACTION_SEND with an image
     * MIME type. It wraps each one in a BasicShare holding its icon, label, package name and
     * activity class name. The order follows what the query returns. An empty result gives an
     * empty list and an empty row.
     */
    public ArrayList<BasicShare> getInfoActionSend() {
        ArrayList<BasicShare> shares = new ArrayList<>();
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        // The query matches on action and type, so this subject extra does not change which
        // activities are found.
        share.putExtra(Intent.EXTRA_SUBJECT, "My picture");
        share.setType("image/*");
        List<ResolveInfo> resInfos = getContext().getPackageManager().queryIntentActivities(share, 0);
        for (ResolveInfo info : resInfos) {
            // Entries whose label contains the text "Sao" are skipped. For the entries that are
            // kept, the label is loaded again for the BasicShare.
            if (!info.loadLabel(getContext().getPackageManager()).toString().contains("Sao")) {
                BasicShare basicShare = new BasicShare(info.activityInfo.loadIcon(getContext().getPackageManager()),
                        info.loadLabel(getContext().getPackageManager()).toString(),
                        info.activityInfo.packageName, info.activityInfo.name);
                shares.add(basicShare);
            }
        }
        return shares;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_cancel_dialog:
                dismiss();
                break;
        }
    }

    @Override
    public void onClickShare(BasicShare basicShare) {
        // The chosen entry is passed on unchanged, and the dialog is not dismissed here.
        onListenerShareImage.onShareImage(basicShare);
    }

    public interface OnListenerShareImage {
        void onShareImage(BasicShare basicShare);
    }

    public void setOnListenerShareImage(OnListenerShareImage onListenerShareImage) {
        this.onListenerShareImage = onListenerShareImage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }


}

/*
 * Shows share targets, each row holding an app icon and name taken from a BasicShare. A tapped
 * row's BasicShare is handed to the OnClickItemShare set through setOnClickItemShare.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.BasicShare;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

    private OnClickItemShare onClickItemShare;
    /**
     * The backing list is read directly by index and size, so the owner must notify the adapter
     * after changing it.
     */
    private ArrayList<BasicShare> arrayList;

    public ShareAdapter(ArrayList<BasicShare> arrayList) {
        this.arrayList = arrayList;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(ShareHolder holder, final int position) {
        holder.setUpViewHolder(arrayList.get(position));
        // A fresh listener is attached on each bind and captures this bind's position. The click
        // listener must be set before any row is tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItemShare.onClickShare(arrayList.get(position));
            }
        });
    }

    @Override
    public ShareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_image, parent, false);
        return new ShareHolder(view);
    }

    class ShareHolder extends RecyclerView.ViewHolder {
        private ImageView imgShareApp;
        private TextView txtNameApp;

        public ShareHolder(View itemView) {
            super(itemView);
            imgShareApp = itemView.findViewById(R.id.img_icon_app);
            txtNameApp = itemView.findViewById(R.id.txt_name_app);
        }

        /**
         * Copies the item's icon drawable and app name into this row's views.
         */
        public void setUpViewHolder(BasicShare basicShare) {
            imgShareApp.setImageDrawable(basicShare.getImageApp());
            txtNameApp.setText(basicShare.getNameApp());
        }
    }

    public interface OnClickItemShare {
        void onClickShare(BasicShare basicShare);
    }

    public void setOnClickItemShare(OnClickItemShare onClickItemShare) {
        this.onClickItemShare = onClickItemShare;
    }
}

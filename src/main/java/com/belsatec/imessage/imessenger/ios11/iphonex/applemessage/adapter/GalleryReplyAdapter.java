/*
 * Backs the photo-picker grid used when replying, with the same data layout as the main gallery
 * adapter. Null list entries become header cells built from the reply header layout, and the other
 * entries become gallery cells. Each gallery cell shows a top image file and, when uriBottom is
 * set, a bottom image. Both reply holder types receive the same ClickItem callback.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder.GalleryReplyViewHolder;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder.HeaderReplyViewHolder;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemGallery;

import java.io.File;
import java.util.ArrayList;

public class GalleryReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<ItemGallery> arrRowRecycleView;
    /**
     * The click callback passed to both holder types.
     */
    private GalleryReplyAdapter.ClickItem clickItem;

    public GalleryReplyAdapter(Context mContext, ArrayList<ItemGallery> arrRowRecycleView, GalleryReplyAdapter.ClickItem clickItem) {
        this.mContext = mContext;
        this.arrRowRecycleView = arrRowRecycleView;
        this.clickItem = clickItem;
    }

    @Override
    public int getItemCount() {
        return arrRowRecycleView.size();
    }

    @Override
    public int getItemViewType(int position) {

        // A null entry gives view type 0, the reply header, and any other entry gives 1, so
        // headers are placed by putting null in the list.
        return arrRowRecycleView.get(position) == null ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reply header holders are not bound here, so only gallery cells load images.
        if (holder instanceof GalleryReplyViewHolder) {
            GalleryReplyViewHolder galleryHolder = (GalleryReplyViewHolder) holder;
            // uriTop is a file path, converted with Uri.fromFile before Glide loads it into the
            // top image.
            Glide.with(mContext).load(Uri.fromFile(new File(arrRowRecycleView.get(position).uriTop))).placeholder(-1).into(galleryHolder.getImTop());
            // The bottom image is hidden when uriBottom is null, so a recycled cell does not keep
            // an earlier entry's bottom photo.
            if (arrRowRecycleView.get(position).uriBottom != null) {
                galleryHolder.getImBottom().setVisibility(View.VISIBLE);
                Glide.with(mContext).load(Uri.fromFile(new File(arrRowRecycleView.get(position).uriBottom))).placeholder(-1).into(galleryHolder.getImBottom());
            } else galleryHolder.getImBottom().setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;
        // Type 1 uses the shared gallery cell layout. Any other type uses the reply-specific
        // header layout.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_girdview_gallery, parent, false);
            holder = new GalleryReplyViewHolder(v, clickItem, mContext);

        } else {
            View v = inflater.inflate(R.layout.header_reply_girdview, parent, false);
            holder = new HeaderReplyViewHolder(v, clickItem);
        }
        return holder;
    }

    public interface ClickItem {
        /**
         * position is the clicked cell's index, and isChoosePhoto is a flag set by the reply
         * holders.
         */
        void clickImage(int position, boolean isChoosePhoto);
    }
}

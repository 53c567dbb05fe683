/*
 * Shows bubble-style thumbnails in a RecyclerView, using the list that BubbleManager holds. Each
 * row's image is loaded by Glide from the bubble thumbnail folder under the asset path. Taps are
 * reported through ItemClickListener with the row's adapter position, and taps before a listener
 * is set are ignored.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.BubbleManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemBubble;

import java.util.ArrayList;

public class BubbleAdapter extends RecyclerView.Adapter<BubbleAdapter.ViewHolder> {

    private ArrayList<ItemBubble> listBubble;
    private ItemClickListener mClickListener;
    private Context mContext;
    private LayoutInflater mInflater;


    // the bubble list is taken from BubbleManager
    public BubbleAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // getItemCount and onBindViewHolder both index this list, so any change to it needs a
        // notify call before rows match.
        listBubble = BubbleManager.getInstance().getListBubble();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_bubble, parent, false);
        return new ViewHolder(view);
    }

    // loads the bubble thumbnail into each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Builds the path as PATH_ASSET + "/thumb_bubble_sms/" + the item's thumb name. Glide
        // loads it asynchronously into the holder and replaces the image a recycled holder showed
        // before.
        Glide.with(mContext)
                .load(Constant.PATH_ASSET+"/thumb_bubble_sms/" + listBubble.get(position).getPathThumb())
                .into(holder.bubbleImage);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return listBubble.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView bubbleImage;

        public ViewHolder(View itemView) {
            super(itemView);
            bubbleImage = itemView.findViewById(R.id.image_bubble);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) when the holder is no
            // longer bound, and that value is passed on unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Lists themes fetched from an API. Each row shows the name with underscores as spaces, the
 * download count, a Glide-loaded thumbnail from the theme's thumb link, and a new or hot badge
 * chosen by the theme's state string. Taps are passed to the ItemClickListener as the holder's
 * adapter position at tap time and are ignored while no listener is set.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeApi;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

/**
 * Adapter sử dụng như một hiện thị toàn bộ đối tượng lấy về từ API
 **/
public class ThemeApiAdapter extends RecyclerView.Adapter<ThemeApiAdapter.ViewHolder> {

    /**
     * The backing list belongs to the caller; the adapter only reads it by index and size.
     */
    private ArrayList<ThemeApi> fileArrayList;
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;
    private Context context;

    /*   Constructor */
    public ThemeApiAdapter(Context context, ArrayList<ThemeApi> listTheme) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.fileArrayList = listTheme;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_theme_api, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThemeApi themeApi = fileArrayList.get(position);
        holder.txt_theme_name.setText(themeApi.getName().replace("_", " "));
        // Joining with an empty string yields a String whatever type getDownloads returns, so
        // setText receives text rather than an int resource id.
        holder.txt_downloads.setText(themeApi.getDownloads()+"");
        // State "1" shows the new badge and state "2" the hot badge, while any other state hides
        // both. Every branch sets the visibility, so recycled rows drop old badges.
        if (themeApi.getState().equals("1")){
            holder.image_state_new.setVisibility(View.VISIBLE);
        } else {
            holder.image_state_new.setVisibility(View.GONE);
        }
        if (themeApi.getState().equals("2")){
            holder.image_state_hot.setVisibility(View.VISIBLE);
        } else {
            holder.image_state_hot.setVisibility(View.GONE);
        }
        // Reads the same item as themeApi again, by position, for its thumbnail link.
        Glide.with(context).load(fileArrayList.get(position).getLinkThumb()).asBitmap().into(holder.image_thumb);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView txt_theme_name;
        ImageView image_thumb;
        TextView txt_downloads;
        /**
         * Badge views come from the pl.droidsonroids.gif library, so the badge images can be GIFs.
         */
        GifImageView image_state_new, image_state_hot;

        ViewHolder(View itemView) {
            super(itemView);
            txt_theme_name = itemView.findViewById(R.id.txt_theme_name);
            image_thumb = itemView.findViewById(R.id.image_thumb);
            txt_downloads = itemView.findViewById(R.id.txt_downloads);
            // The theme's content color is applied once, when the holder is created, not on each
            // bind.
            txt_theme_name.setTextColor(ThemeControler.getInstance().getColorContentSms());
            image_state_new = itemView.findViewById(R.id.image_state_new);
            image_state_hot = itemView.findViewById(R.id.image_state_hot);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition reports where the row sits at tap time, which can differ from its
            // bind position after the list changes.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

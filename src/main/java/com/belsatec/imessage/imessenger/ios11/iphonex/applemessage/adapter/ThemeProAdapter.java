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
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.DataManager;

/**
 * Adapter hiển thị ảnh thu nhỏ của các theme pro
 **/
public class ThemeProAdapter extends RecyclerView.Adapter<ThemeProAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context context;
    private ItemClickListener itemClickListener;
    private String[] listTheme;

    public ThemeProAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        // The list of theme names is fetched once. Later changes in DataManager do not reach this
        // adapter.
        listTheme = DataManager.getInstance().getListThemePro();
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the item_theme_api layout. Only image_thumb is bound, so the other views
        // keep their layout defaults.
        View view = mInflater.inflate(R.layout.item_theme_api, parent, false);
        return new ViewHolder(view);
    }

    // binds the thumbnail to the ImageView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is PATH_ASSET + "/thumb_theme_pro/" + name. For example, name "t1.png" loads
        // PATH_ASSET/thumb_theme_pro/t1.png as a still bitmap.
        Glide.with(context).load(Constant.PATH_ASSET + "/thumb_theme_pro/" + listTheme[position]).asBitmap().into(holder.image_thumb);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // The row count is the array length, so the array must not be null.
        return listTheme.length;
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image_thumb;

        ViewHolder(View itemView) {
            super(itemView);
            image_thumb = itemView.findViewById(R.id.image_thumb);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The position can be -1 during adapter changes and is passed on unchanged.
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

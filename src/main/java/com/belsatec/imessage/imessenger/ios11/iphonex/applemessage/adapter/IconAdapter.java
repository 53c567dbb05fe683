/*
 * Shows image files from one asset folder in a RecyclerView and reports the tapped file's full
 * path through a FragmentSticker.OnListenerSticker. Each bind builds the path as
 * Constant.PATH_ASSET, the folder and the file name joined by slashes, loads it with Glide and
 * attaches a click listener that passes on that same path. setOnListenerSticker must be called
 * before the first tap, because the click handler calls the listener directly.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSticker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder.StickerHolder;

import java.util.ArrayList;

public class IconAdapter extends RecyclerView.Adapter<StickerHolder> {
    /**
     * Edge length in pixels given to Glide's override, so every icon is decoded at 100 by 100
     * whatever its file size.
     */
    public static final int RESIZE_ICON = 100;
    private ArrayList<String> drawables;
    private String nameFolder;
    private FragmentSticker.OnListenerSticker onListenerSticker;

    public IconAdapter(ArrayList<String> drawables, String nameFolder) {
        this.drawables = drawables;
        this.nameFolder = nameFolder;
    }

    @Override
    public int getItemCount() {
        return drawables.size();
    }

    @Override
    public void onBindViewHolder(final StickerHolder holder, final int position) {
        Glide.with(holder.itemView.getContext())
                .load(Constant.PATH_ASSET + "/" + nameFolder + "/" + drawables.get(position))
                .asBitmap()
                .override(RESIZE_ICON, RESIZE_ICON)
                .into(holder.getImgIcon());
        // A new listener is set on each bind and replaces the one from the row's earlier position,
        // so a recycled row reports the file it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onListenerSticker.onClickItemSticker(Constant.PATH_ASSET + "/" + nameFolder + "/" + drawables.get(position));
            }
        });
    }

    @Override
    public StickerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_icon_sticker, parent, false);
        return new StickerHolder(view);
    }

    public void setOnListenerSticker(FragmentSticker.OnListenerSticker onListenerSticker) {
        this.onListenerSticker = onListenerSticker;
    }
}

/*
 * Looks up the sticker icon view once per row, so the adapter can set its image through getImgIcon
 * without searching the layout again.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;

public class StickerHolder extends RecyclerView.ViewHolder {
    private ImageView imgIcon;

    public StickerHolder(View itemView) {
        super(itemView);
        imgIcon = itemView.findViewById(R.id.image_icon);
    }

    public ImageView getImgIcon() {
        return imgIcon;
    }
}

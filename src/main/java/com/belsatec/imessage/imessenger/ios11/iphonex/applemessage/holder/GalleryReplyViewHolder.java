/*
 * Shows two stacked images in one gallery row and reports a tap on either one to the adapter's
 * ClickItem callback. The callback gets the row position and a flag that is true for the top image
 * and false for the bottom. The getters let the adapter load pictures into the two views.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.GalleryReplyAdapter;

public class GalleryReplyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private ImageView imTop, imBottom;
    private GalleryReplyAdapter.ClickItem clickItem;
    public GalleryReplyViewHolder(View itemView, GalleryReplyAdapter.ClickItem clickItem, Context context) {
        super(itemView);
        imTop = itemView.findViewById(R.id.im_item_gallery_top);
        // The holder is the listener for both images, and onClick tells them apart by view id.
        imTop.setOnClickListener(this);
        imBottom = itemView.findViewById(R.id.im_item_gallery_bottom);
        imBottom.setOnClickListener(this);
        this.clickItem = clickItem;
    }

    public ImageView getImBottom() {
        return imBottom;
    }

    public ImageView getImTop() {
        return imTop;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_item_gallery_top:
                clickItem.clickImage(getPosition(), true);
                break;
            case R.id.im_item_gallery_bottom:
                // For example, tapping the bottom image in row 4 calls clickImage(4, false).
                clickItem.clickImage(getPosition(), false);
                break;
        }
    }
}

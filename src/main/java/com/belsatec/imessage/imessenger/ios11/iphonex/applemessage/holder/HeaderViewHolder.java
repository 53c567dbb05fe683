/*
 * Header row for the main gallery list: taps on its camera and gallery areas go to
 * GalleryAdapter.ClickItem as the row position plus true for camera, or false for anything else.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.GalleryAdapter;

public class HeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    private GalleryAdapter.ClickItem clickItem;
    public HeaderViewHolder(View itemView, GalleryAdapter.ClickItem clickItem) {
        super(itemView);
        this.clickItem = clickItem;
        // The two areas are local variables because only their listeners matter after
        // construction.
        RelativeLayout rl_camera = itemView.findViewById(R.id.rl_header_camera);
        rl_camera.setOnClickListener(this);
        RelativeLayout rl_gallery = itemView.findViewById(R.id.rl_header_gallery);
        rl_gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_header_camera:
                clickItem.clickImage(getPosition(), true);
                break;
            // Unlike the image holders, this switch uses default, so any click that is not on the
            // camera area counts as the gallery choice.
            default:
                clickItem.clickImage(getPosition(), false);
                break;
        }
    }
}

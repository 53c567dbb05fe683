/*
 * Fills a grid with sticker thumbnails named by DataManager's string array, loading each through
 * Glide from the thumb_bubble folder under the asset path. Every bind also starts an 800 ms
 * fade-in on the image.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.DataManager;

public class EmojiAdapter extends BaseAdapter {

    private static final int FADE_DURATION = 800;
    private String[] listSticker;
    private Context context;

    public EmojiAdapter(Context context) {
        this.context = context;
        listSticker = DataManager.getInstance().getListSticker();
    }

    @Override
    public int getCount() {
        return listSticker.length;
    }

    @Override
    public Object getItem(int position) {
        // No data object is returned, so the position is the only way to identify a sticker.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // asBitmap makes Glide decode a still Bitmap. The load replaces whatever image the
        // recycled view held.
        Glide.with(context)
                .load(Constant.PATH_ASSET + "/thumb_bubble/" + listSticker[position])
                .asBitmap()
                .into(holder.stickerImage);
        // The fade restarts on every bind, including rows scrolled back into view.
        setFadeAnimation(holder.stickerImage);
        return convertView;
    }

    private void setFadeAnimation(View view) {
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(FADE_DURATION);
        view.startAnimation(anim);
    }

    class Holder {
        ImageView stickerImage;

        public Holder(View v) {
            stickerImage = v.findViewById(R.id.imageSticker);
        }

    }
}

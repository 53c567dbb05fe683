/*
 * Lists local theme files. Each row shows a Glide-loaded thumbnail from the theme's thumb path and
 * the theme name with underscores shown as spaces. A tick marks the theme whose file name equals
 * the one saved in preferences under BASIC_THEME, or DEFAULT_THEME when none is saved. That name
 * is read once in the constructor, so choosing another theme moves the tick only in an adapter
 * built afterwards. Row taps reach the ItemClickListener as the holder's current adapter position.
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
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeFile;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.ArrayList;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ViewHolder> {

    private ArrayList<ThemeFile> fileArrayList;
    private LayoutInflater mInflater;
    private ItemClickListener itemClickListener;
    private Context context;
    /**
     * Chosen theme's file name, compared with each ThemeFile's file name while binding.
     */
    private String nameTheme;

    public ThemeAdapter(final Context context, ArrayList<ThemeFile> listTheme) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.fileArrayList = listTheme;
        nameTheme = AppPref.getPref(context).getString(Constant.BASIC_THEME, Constant.DEFAULT_THEME);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_theme_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ThemeFile themeFile = fileArrayList.get(position);
        holder.txt_theme_name.setText(themeFile.getThemeName().replace("_", " "));
        Glide.with(context).load(themeFile.getPathThumb()).asBitmap().into(holder.image_thumb);

        // Both branches set the visibility, so a recycled row loses a tick left over from another
        // theme.
        if (themeFile.getThemeNameFile().equals(nameTheme)) {
            holder.imgTick.setVisibility(View.VISIBLE);
        } else {
            holder.imgTick.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return fileArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView image_thumb;
        ImageView imgTick;
        TextView txt_theme_name;

        ViewHolder(View itemView) {
            super(itemView);
            imgTick = itemView.findViewById(R.id.tick);
            txt_theme_name = itemView.findViewById(R.id.txt_theme_name);
            image_thumb = itemView.findViewById(R.id.image_thumb);

            // The name color is taken from the current theme once, when the holder is created.
            txt_theme_name.setTextColor(ThemeControler.getInstance().getColorContentSms());

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set. getAdapterPosition reports the position
            // at tap time, which can differ from the bind position after the list changes.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

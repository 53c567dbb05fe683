/*
 * Lists fonts in an AdapterView and draws each row's text in a typeface loaded from the font_stt
 * asset folder, using the model's getNameTypeLeft as the file name. Rows are recycled through a
 * tagged ViewHolder, and setColor stores one text color for all rows and redraws them.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.FontObjectModel;

import java.util.List;

public class ListFontAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<FontObjectModel> listFont;

    /**
     * Zero means no color was chosen, so rows keep the layout's text color. A fully transparent
     * color, whose value is 0, therefore cannot be applied.
     */
    private int color = 0;

    private Context context;

    public ListFontAdapter(List<FontObjectModel> list, Context context) {
        this.listFont = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return listFont.size();
    }

    @Override
    public Object getItem(int position) {
        return listFont.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh holder is kept only when a new row is inflated; for a recycled row it is
        // replaced by the tagged one.
        ViewHolder holder = new ViewHolder();
        inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_list_font, parent, false);
            holder.nameLeft = convertView.findViewById(R.id.tv_nameLeft);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The typeface is created from the assets again on every bind.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "font_stt/" + listFont.get(position).getNameTypeLeft());
        holder.nameLeft.setTypeface(myTypeface);
        if (color != 0) {
            holder.nameLeft.setTextColor(color);
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes the list call getView again, so visible rows pick up the new
     * color.
     */
    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        TextView nameLeft;
    }
}

/*
 * Supplies contact rows, each with a name and a number, and filters them by search text.
 * arrContact is the list given to the constructor and is the one displayed. arrFilter is a full
 * copy taken at construction, and each search scans it. filterContact rewrites arrContact in
 * place, so the caller's list changes too.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemContact;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;

import java.util.ArrayList;
import java.util.Locale;

public class ContactAdapter extends ArrayAdapter<ItemContact> {
    private LayoutInflater layoutInflater;
    private ArrayList<ItemContact> arrContact;
    /**
     * The complete, unfiltered contact set. Despite its name, this is the source that filtering
     * reads, not the filtered result.
     */
    private ArrayList<ItemContact> arrFilter;
    private int colorName;
    private int colorPhone;

    public ContactAdapter(Context context, int resource, ArrayList<ItemContact> arrContact) {
        super(context, resource, arrContact);
        this.layoutInflater = LayoutInflater.from(context);
        this.arrContact = arrContact;
        arrFilter = new ArrayList<>(arrContact);
        colorName = ThemeControler.getInstance().getColorTitleSms();
        colorPhone = ThemeControler.getInstance().getColorContentSms();
    }

    /**
     * Keeps contacts whose lowercased number or name contains the lowercased query anywhere. For
     * example, query "Jo" matches "john" and query "55" matches "0155…". Contacts with a null
     * number or name are skipped. An empty query restores the full set.
     */
    public void filterContact(String query) {
        arrContact.clear();
        if (!query.isEmpty()) {
            for (ItemContact contact : arrFilter) {
                if (contact.getNumber() != null && contact.getName() != null) {
                    try {
                        if (contact.getNumber().toLowerCase(Locale.getDefault()).contains(query.toLowerCase()) || contact.getName().toLowerCase(Locale.getDefault()).contains(query.toLowerCase())) {
                            arrContact.add(contact);
                        }
                    } catch (Exception e) {
                        // Any exception ends the scan, and only the matches found before it stay
                        // in the list.
                        break;
                    }
                }
            }
        } else arrContact.addAll(arrFilter);
        notifyDataSetChanged();
    }

    /**
     * Returns the live full list, not a copy.
     */
    public ArrayList<ItemContact> getArrFilter() {
        return arrFilter;
    }

    @Override
    public int getCount() {
        // Counts the displayed list, which filterContact shrinks or refills.
        return arrContact.size();
    }

    @Override
    public ItemContact getItem(int position) {
        return arrContact.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ItemContact item = getItem(position);
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_contact, parent, false);
            holder.nameText = convertView.findViewById(R.id.tvItemContact);
            holder.nameText.setTextColor(colorName);
            holder.numberText = convertView.findViewById(R.id.tvItemNumber);
            holder.numberText.setTextColor(colorPhone);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        // Name and number are set on every bind, so recycled rows never keep another contact's
        // text.
        holder.nameText.setText(item.getName());
        holder.numberText.setText(item.getNumber());
        return convertView;
    }

    class ViewHolder {
        TextIOSSemiBold nameText;
        TextView numberText;
    }
}

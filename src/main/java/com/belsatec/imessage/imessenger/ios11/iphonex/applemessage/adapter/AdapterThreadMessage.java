/*
 * Feeds a list view of conversation threads taken from Realm query results. The constructor copies
 * the results into arrFilter, and getCount, getItem and getView read only that copy. changeData
 * and filterMessage rebuild the copy, and setFlagDel switches rows between unread markers and
 * selection ticks; each of these calls notifyDataSetChanged. Theme colours are read once at
 * construction and applied only when a row view is first inflated. Long presses on a row's avatar
 * or initial letter pass that thread's details to the listener registered through
 * setOnListenerLongClickImage.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSLight;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.RealmResults;

import java.util.ArrayList;

public class AdapterThreadMessage extends BaseAdapter {
    private static final int VIEW_HEADER = 0;
    private static final int VIEW_ITEM = 1;
    private Context context;
    private RealmResults<ItemThreadMessage> arrThreadMessage;
    /**
     * The rows actually shown, as a copy of arrThreadMessage. Changes in the live results appear
     * only after changeData or filterMessage rebuilds this list.
     */
    private ArrayList<ItemThreadMessage> arrFilter;
    /**
     * When true, rows show a selection tick in place of the unread marker; set through setFlagDel
     * so the list redraws.
     */
    private boolean flagDel;
    private OnListenerLongClickImage onListenerLongClickImage;
    /**
     * Theme colours captured once in the constructor. Inflated rows keep these colours even if the
     * theme changes later.
     */
    private int colorContent;
    private int colorTitle;

    public AdapterThreadMessage(RealmResults<ItemThreadMessage> arrThreadMessage, Context context) {
        this.arrThreadMessage = arrThreadMessage;
        this.arrFilter = new ArrayList<>(arrThreadMessage);
        this.context = context;
        colorContent = ThemeControler.getInstance().getColorContentSms();
        colorTitle = ThemeControler.getInstance().getColorTitleSms();
    }

    /**
     * Refills the shown list with every current result, which drops any active search filter.
     */
    public void changeData() {
        arrFilter.clear();
        arrFilter.addAll(arrThreadMessage);
        notifyDataSetChanged();
    }

    /**
     * An empty query restores every thread. Any other query keeps only threads whose lowercased
     * number or name starts with it. For example, query "an" matches name "Anna" because the name
     * becomes "anna", but query "An" matches nothing.
     */
    public void filterMessage(String query) {
        this.arrFilter.clear();
        if (query.isEmpty())
            arrFilter.addAll(arrThreadMessage);
        else {
            for (int i = 0; i < arrThreadMessage.size(); i++) {
                // A thread with a null number or a null name is skipped entirely, even if the
                // other field would match.
                if (arrThreadMessage.get(i).getNumber() != null && arrThreadMessage.get(i).getName() != null) {
                    // regionMatches from offset 0 for query.length() characters is a case-sensitive
                    // prefix test, so a query longer than the field never matches.
                    if (arrThreadMessage.get(i).getNumber().toLowerCase().regionMatches(0, query, 0, query.length()) || arrThreadMessage.get(i).getName().toLowerCase().regionMatches(0, query, 0, query.length()))
                        arrFilter.add(arrThreadMessage.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return arrFilter.size();
    }

    @Override
    public ItemThreadMessage getItem(int position) {
        return arrFilter.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position in the filtered list, so the same thread can get a different id
        // after filtering.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ItemViewHolder holder;
        // A fresh row inflates the layout, looks up each view once and applies the theme colours.
        // A recycled row reuses the holder stored in its tag, so the colours are not applied
        // again.
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_thread_message, parent, false);
            holder.attachImage = convertView.findViewById(R.id.imHomeAttach);
            holder.attachImage.setColorFilter(colorContent);
            holder.newMessageImage = convertView.findViewById(R.id.imHomeNewMessage);
            holder.nextImage = convertView.findViewById(R.id.imNext);
            holder.nextImage.setColorFilter(colorContent);
            holder.delMessageImage = convertView.findViewById(R.id.imHomeDelMessage);
            holder.avatarImage = convertView.findViewById(R.id.imHomeMessage);
            holder.nameText = convertView.findViewById(R.id.tvHomeName);
            holder.nameText.setTextColor(colorTitle);
            holder.firstLetterText = convertView.findViewById(R.id.txt_name_first);
            holder.bodyText = convertView.findViewById(R.id.tvHomeContent);
            holder.bodyText.setTextColor(colorContent);
            holder.dateText = convertView.findViewById(R.id.tvHomeDate);
            holder.dateText.setTextColor(colorContent);
            holder.dividerView = convertView.findViewById(R.id.view_divider);
            holder.dividerView.setBackgroundColor(colorContent);
            holder.notificationImage = convertView.findViewById(R.id.image_notification);
            holder.notificationImage.setColorFilter(colorTitle);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Reads from the filtered list, so position refers to what is on screen and not to the
        // Realm results.
        final ItemThreadMessage item = arrFilter.get(position);
        // Chooses the avatar. Without a photo URI, the colour theme shows the name's first letter,
        // or the dark contact icon when the name is empty, and the image theme loads the themed
        // avatar icon. With a photo URI, that image is shown and the letter is hidden.
        if (item.getUriPhoto().isEmpty()) {
            if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                if (item.getName().isEmpty()) {
                    holder.firstLetterText.setVisibility(View.GONE);
                    holder.avatarImage.setVisibility(View.VISIBLE);
                    holder.avatarImage.setImageResource(R.drawable.ic_contact_dark);
                } else {
                    holder.firstLetterText.setVisibility(View.VISIBLE);
                    holder.avatarImage.setVisibility(View.INVISIBLE);
                    holder.firstLetterText.setText(item.getName().substring(0, 1));
                }
            } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
                ThemeControler.loadImageToImageView(context, holder.avatarImage, Constant.ICON_AVATAR_THEME);
                holder.firstLetterText.setVisibility(View.GONE);
            }
        } else {
            holder.avatarImage.setVisibility(View.VISIBLE);
            holder.firstLetterText.setVisibility(View.GONE);
            holder.avatarImage.setImageURI(Uri.parse(item.getUriPhoto()));
        }
        // Listeners are set again on every bind because each one captures this bind's item and
        // position. Returning false leaves the long press unconsumed.
        holder.avatarImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String unknown = context.getResources().getString(R.string.unknown);
                // A null number is replaced by the localized "unknown" text before it reaches the
                // listener.
                String numberPhone = item.getNumber() != null ? item.getNumber() : unknown;
                onListenerLongClickImage.onLongClickImage(item.getName(), item.getUriPhoto(), numberPhone, position, item.getThreadId(), item.isNotification());
                return false;
            }
        });

        holder.firstLetterText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String unknown = context.getResources().getString(R.string.unknown);
                String numberPhone = item.getNumber() != null ? item.getNumber() : unknown;
                onListenerLongClickImage.onLongClickImage(item.getName(), item.getUriPhoto(), numberPhone, position, item.getThreadId(), item.isNotification());
                return false;
            }
        });

        // The title falls back from the name to the number, then to the "unknown" text when both
        // are missing.
        if (item.getName().isEmpty())
            if (item.getNumber() != null)
                holder.nameText.setText(item.getNumber());
            else holder.nameText.setText(context.getResources().getString(R.string.unknown));
        else holder.nameText.setText(item.getName());

        if (item.isNotification())
            holder.notificationImage.setVisibility(View.VISIBLE);
        else holder.notificationImage.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the attachment icon's space, so the row layout does not
        // shift.
        if (item.getHasAttach() == 0)
            holder.attachImage.setVisibility(View.INVISIBLE);
        else holder.attachImage.setVisibility(View.VISIBLE);

        // In selection mode the delete tick replaces the unread marker, and item.isDel() picks the
        // ticked or empty image.
        if (flagDel) {
            holder.delMessageImage.setVisibility(View.VISIBLE);
            holder.newMessageImage.setVisibility(View.GONE);
            if (item.isDel())
                holder.delMessageImage.setImageResource(R.drawable.ic_ticked);
            else
                holder.delMessageImage.setImageResource(R.drawable.no_tick);
        } else {
            holder.delMessageImage.setVisibility(View.GONE);
            // A read value of 0 marks the thread as unread.
            if (item.getRead() == 0)
                holder.newMessageImage.setVisibility(View.VISIBLE);
            else holder.newMessageImage.setVisibility(View.GONE);
        }

        holder.dateText.setText(HelpUtils.timeAgo(item.getDate()));
        // An empty body shows the MMS placeholder text, and a null body shows blank text.
        if (item.getBody() != null) {
            if (item.getBody().isEmpty())
                holder.bodyText.setText(context.getString(R.string.this_is_mms_message).trim());
            else holder.bodyText.setText(item.getBody());
        } else holder.bodyText.setText("");
        return convertView;
    }

    public boolean isFlagDel() {
        return flagDel;
    }

    /**
     * Redraws the list so every visible row switches between selection ticks and unread markers.
     */
    public void setFlagDel(boolean flag) {
        this.flagDel = flag;
        notifyDataSetChanged();
    }

    /**
     * Cached in each row's tag so getView avoids repeated findViewById lookups.
     */
    class ItemViewHolder {
        TextIOSSemiBold nameText;
        TextIOSLight bodyText;
        TextView dateText;
        CircleImageView avatarImage;
        ImageView newMessageImage;
        ImageView delMessageImage;
        ImageView attachImage;
        ImageView notificationImage;
        TextView firstLetterText;
        ImageView nextImage;
        View dividerView;

        private ItemViewHolder() {
        }
    }

    public void setOnListenerLongClickImage(OnListenerLongClickImage onListenerLongClickImage) {
        this.onListenerLongClickImage = onListenerLongClickImage;
    }

    /**
     * Receives the thread's name, photo URI, number (never null here), list position, thread id
     * and notification flag.
     */
    public interface OnListenerLongClickImage {
        void onLongClickImage(String name, String uri, String number, int position, long threadId, boolean isNoti);
    }
}

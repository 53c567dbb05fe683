/*
 * Binds a conversation's messages from Realm results to list rows, picking an incoming or outgoing
 * row layout for each message and styling its content by the message's MMS type code. The
 * constructor reads the bubble id and the inbox and sent text colors from AppPref once. getView
 * then builds each text background through getImageBubble, shows a date header where
 * HelpUtils.longToDate reports a change from the previous message, and sends clicks and long
 * clicks to an OnListenerItemCallback. setChangeLayout shifts sent content and time text by a
 * pixel offset and redraws. setOnListenerItemCallback must be called before any click or long
 * click reaches a row.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Telephony;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback.OnListenerItemCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.BubbleManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemBubble;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.otherlibrary.tiplibrary.AppPref;

import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * An {@link ArrayAdapter} backed by realm results. Inbox items use the
 * item_message_inbox layout, all others the item_message_sent layout.
 */
public class MessageDetailAdapter extends ArrayAdapter<ItemMessage> {

    /**
     * Type codes for getImageBubble. With the default bubble they pick the image and tint; with a
     * custom bubble they pick its inbox or sent image.
     */
    public static final int TYPE_IMAGE_INBOX = 1;
    public static final int TYPE_IMAGE_SENT_SMS = 2;
    public static final int TYPE_IMAGE_SENT_FIREBASE = 3;

    private int colorInbox;
    private int colorSent;

    /**
     * Index into BubbleManager's bubble list, where 0 means the built-in tinted bubble. It is set
     * only in the constructor.
     */
    private int bubbleId;

    /**
     * Builds the bubble drawable; bubble id 0 is the default bubble tinted per type,
     * other ids come from the bubble list.
     */
    public static Drawable getImageBubble(Context context, int type, int id) {
        // A throwaway ImageView resolves the resource and applies the tint, and only its drawable
        // is returned. A type outside the three codes sets no image, so the result is null.
        ImageView view = new ImageView(context);
        if (id == 0) {
            switch (type) {
                case TYPE_IMAGE_INBOX: {
                    view.setImageResource(R.drawable.bubble_you);
                    view.setColorFilter(Color.parseColor("#E5E4E9"));
                    break;
                }
                case TYPE_IMAGE_SENT_SMS: {
                    view.setImageResource(R.drawable.bubble_me);
                    view.setColorFilter(Color.parseColor("#7EC965"));
                    break;
                }
                case TYPE_IMAGE_SENT_FIREBASE: {
                    view.setImageResource(R.drawable.bubble_me);
                    view.setColorFilter(Color.parseColor("#1181FF"));
                    break;
                }
            }
        } else {
            // The id is used directly as the list index, so a stored bubble id of 3 selects
            // listBubble.get(3). Custom bubbles get no color filter.
            ArrayList<ItemBubble> listBubble = BubbleManager.getInstance().getListBubble();
            switch (type) {
                case TYPE_IMAGE_INBOX: {
                    view.setImageResource(listBubble.get(id).getImageInBox());
                    break;
                }
                case TYPE_IMAGE_SENT_SMS: {
                    view.setImageResource(listBubble.get(id).getImageSent());
                    break;
                }
                case TYPE_IMAGE_SENT_FIREBASE: {
                    view.setImageResource(listBubble.get(id).getImageSent());
                    break;
                }
            }
        }
        return view.getDrawable();
    }

    /**
     * View type for incoming rows; every other message uses view type 0.
     */
    private final int TYPE_YOU = 1;
    private Context mContext;
    /**
     * Pixel offset set by setChangeLayout. It is added to the time text's right margin and used to
     * slide sent content left, and it stays 0 until set.
     */
    private int changeLayout;

    private OnListenerItemCallback onListenerItemCallback;

    /**
     * Instantiates a new  message view adapter.
     *
     * @param context The context to build layouts in.
     * @param layout  This is ignored (we decide the appropriate layout)
     */
    public MessageDetailAdapter(final Context context, final int layout, RealmResults<ItemMessage> objects) {
        super(context, layout, objects);
        mContext = context;

        AppPref pref = AppPref.getPref(mContext);
        bubbleId = pref.getInt(Constant.ID_BUBBLE, 0);
        colorInbox = pref.getInt(Constant.TEXT_COLOR_INBOX, Color.BLACK);
        colorSent = pref.getInt(Constant.TEXT_COLOR_SENT, Color.WHITE);
    }

    /**
     * Holds the views of one message item.
     */
    class ViewHolder {
        /**
         * Inbox rows fill only timeText, dateText, mmsImage, bodyText and likeIcon. contentLayout,
         * sendFailedIcon and sendingText stay null for them and are read only for sent rows.
         */
        TextView bodyText;
        ImageView mmsImage;
        TextView timeText;
        TextView dateText;
        ImageView sendFailedIcon;
        ImageView likeIcon;
        TextView sendingText;
        RelativeLayout contentLayout;

        private ViewHolder() {
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemMessage item = getItem(position);
        // Only an incoming SMS (MESSAGE_TYPE_INBOX) maps to TYPE_YOU; sent, outbox, failed and
        // every other type share view type 0.
        return item.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX ? TYPE_YOU : 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let the list hand getView only a convertView inflated for the same type,
        // so a recycled holder matches the layout this position needs.
        return 2;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final int itemViewType = getItemViewType(position);
        final ItemMessage item = getItem(position);
        // get the view holder
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            if (itemViewType == TYPE_YOU) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_message_inbox, parent, false);
                holder.timeText = convertView.findViewById(R.id.tv_item_message_time);
                holder.dateText = convertView.findViewById(R.id.tv_item_message_date);
                // Theme colors are applied only when a row is inflated, so a recycled row keeps
                // the theme color it was created with.
                if (ThemeControler.getInstance().getThemeModel() != null) {
                    holder.dateText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                    holder.timeText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                }

                holder.mmsImage = convertView.findViewById(R.id.im_item_message_mms);
                holder.bodyText = convertView.findViewById(R.id.tv_item_message_sms);
                holder.likeIcon = convertView.findViewById(R.id.img_like);

            } else {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_message_sent, parent, false);

                holder.timeText = convertView.findViewById(R.id.tv_item_message_time);
                holder.dateText = convertView.findViewById(R.id.tv_item_message_date);
                holder.sendingText = convertView.findViewById(R.id.tv_sending);

                if (ThemeControler.getInstance().getThemeModel() != null) {
                    holder.dateText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                    holder.timeText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                    holder.sendingText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                }

                holder.mmsImage = convertView.findViewById(R.id.im_item_message_mms);
                holder.bodyText = convertView.findViewById(R.id.tv_item_message_sms);
                holder.contentLayout = convertView.findViewById(R.id.rl_item_message_change);

                holder.sendFailedIcon = convertView.findViewById(R.id.im_send_false);
                holder.likeIcon = convertView.findViewById(R.id.img_like);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty like value hides the icon. Otherwise HelpUtils.getImageId maps the
        // stored string to a drawable resource.
        if (item.getIsLike() != null && !item.getIsLike().equals("")) {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(HelpUtils.getImageId(item.getIsLike(), mContext));
        } else {
            holder.likeIcon.setVisibility(View.GONE);
        }

        holder.bodyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Listeners are reset on every bind and capture this position and item, so a recycled row
        // reports its current message. Returning false marks the long click as not consumed.
        holder.mmsImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onListenerItemCallback.onLongClickItemImageView(position, item.getTypeMMS());
                return false;
            }
        });

        holder.bodyText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onListenerItemCallback.onLongClickItemContent(position, view, itemViewType,
                        item.getTypeMMS());
                return false;
            }
        });

        holder.mmsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 8 rows show an image loaded from the body path, and taps on them are not
                // forwarded.
                if (item.getTypeMMS() != 8) {
                    onListenerItemCallback.onClickItemContentImage(position, holder.mmsImage);
                }
            }
        });

        // The date header shows for the first item and wherever HelpUtils.longToDate, given this
        // message's date and the previous one's, returns true. Otherwise it is hidden so a
        // recycled row drops its old header.
        if (position == 0) {
            holder.dateText.setText(HelpUtils.timeAgo(item.getDate()));
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            boolean changeTime = HelpUtils.longToDate(item.getDate(), getItem(position - 1).getDate());
            if (changeTime) {
                holder.dateText.setText(HelpUtils.timeAgo(item.getDate()));
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }

        holder.timeText.setText(HelpUtils.longToHour(item.getDate()));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
        // The right margin is changeLayout plus the margin_text_date dimension, truncated to int;
        // for example, a 40 px offset and a 12.5 px dimension give 52 px.
        layoutParams.setMargins(0, 0, (int) (changeLayout + mContext.getResources().getDimension(R.dimen.margin_text_date)), 0);
        holder.timeText.setLayoutParams(layoutParams);

        // Assign the values
        if (item.getBody() != null) {
            // Body text shows only when it is non-null and non-empty, and the type 8 branch below
            // hides it anyway.
            if (!item.getBody().isEmpty()) {
                holder.bodyText.setText(item.getBody());
                holder.bodyText.setVisibility(View.VISIBLE);
            } else {
                holder.bodyText.setVisibility(View.GONE);
            }
        } else {
            holder.bodyText.setVisibility(View.GONE);
        }

        // Types 4 and 0 differ only for sent rows: type 4 uses the TYPE_IMAGE_SENT_FIREBASE bubble
        // and type 0 the TYPE_IMAGE_SENT_SMS one. Both hide the picture and apply the stored text
        // color.
        if (item.getTypeMMS() == 4) {
            holder.mmsImage.setVisibility(View.GONE);
            if (itemViewType == TYPE_YOU) {
                holder.bodyText.setTextColor(colorInbox);
                holder.bodyText.setBackground(getImageBubble(mContext, TYPE_IMAGE_INBOX, bubbleId));
            } else {
                holder.bodyText.setTextColor(colorSent);
                holder.bodyText.setBackground(getImageBubble(mContext, TYPE_IMAGE_SENT_FIREBASE, bubbleId));
            }
        } else if (item.getTypeMMS() == 8) {
            holder.bodyText.setVisibility(View.GONE);
            holder.mmsImage.setVisibility(View.VISIBLE);
            // Type 8 gets a square image view of with_height_sticker size. Glide loads
            // item.getBody() as its source at 100 by 100 and shows sticker_one if the load fails.
            RelativeLayout.LayoutParams paramsImageMMS = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
            paramsImageMMS.width = (int) mContext.getResources().getDimension(R.dimen.with_height_sticker);
            paramsImageMMS.height = (int) mContext.getResources().getDimension(R.dimen.with_height_sticker);
            holder.mmsImage.setLayoutParams(paramsImageMMS);
            Glide.with(mContext).load(item.getBody()).asBitmap().error(R.drawable.sticker_one)
                    .override(100, 100).into(holder.mmsImage);

        } else if (item.getTypeMMS() == 0) {
            holder.mmsImage.setVisibility(View.GONE);
            if (itemViewType == TYPE_YOU) {
                holder.bodyText.setTextColor(colorInbox);
                holder.bodyText.setBackground(getImageBubble(mContext, TYPE_IMAGE_INBOX, bubbleId));
            } else {
                holder.bodyText.setTextColor(colorSent);
                holder.bodyText.setBackground(getImageBubble(mContext, TYPE_IMAGE_SENT_SMS, bubbleId));
            }
        } else {
            // Types 1 and 5 decode the stored dataMMS bytes. Any other type shows the ic_sound
            // icon. A sticker load still pending from the row's earlier use is cancelled first, so
            // it cannot land on this picture.
            Glide.clear(holder.mmsImage);
            Bitmap bitmap;
            if (item.getTypeMMS() == 1
                    || item.getTypeMMS() == 5) {
                holder.mmsImage.setVisibility(View.VISIBLE);
                if (item.getDataMMS() != null) {
                    bitmap = HelpUtils.byteToBitmap(item.getDataMMS());
                } else {
                    bitmap = null;
                    // Nothing to show: the row must not keep the picture of its earlier use.
                    holder.mmsImage.setImageDrawable(null);
                }
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.ic_sound);
            }
            // The view keeps the width_mms width and scales its height by the bitmap's aspect
            // ratio with integer division; for example, a 400 by 300 bitmap and a 200 px width
            // give 200 * 300 / 400 = 150 px.
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                final int mmsWidth = (int) mContext.getResources().getDimension(R.dimen.width_mms);
                RelativeLayout.LayoutParams paramsImageMMS = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
                paramsImageMMS.width = mmsWidth;
                paramsImageMMS.height = (mmsWidth * height) / width;
                holder.mmsImage.setLayoutParams(paramsImageMMS);
                holder.mmsImage.setImageBitmap(bitmap);
                holder.mmsImage.setVisibility(View.VISIBLE);
            }
        }
        // Only sent rows have contentLayout, sendFailedIcon and sendingText, so this block is
        // limited to them.
        if (itemViewType != TYPE_YOU) {
            RelativeLayout.LayoutParams paramsContent = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
            // A negative left margin with a matching right margin moves the content left by
            // changeLayout; an offset of 30 gives margins of -30 and 30.
            paramsContent.setMargins(-changeLayout, 0, changeLayout, 0);
            holder.contentLayout.setLayoutParams(paramsContent);
            // A failed message shows the failure icon and hides the sending label, and an outbox
            // message shows the sending label. Any other sent type hides both, so recycled rows do
            // not keep them.
            if (item.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED) {
                holder.sendFailedIcon.setVisibility(View.VISIBLE);
                holder.sendingText.setVisibility(View.GONE);
            } else {
                if (holder.sendFailedIcon != null) {
                    holder.sendFailedIcon.setVisibility(View.GONE);
                }
                if (item.getType() == Telephony.Sms.MESSAGE_TYPE_OUTBOX) {
                    holder.sendingText.setVisibility(View.VISIBLE);
                } else {
                    if (holder.sendingText != null) {
                        holder.sendingText.setVisibility(View.GONE);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Redraws all rows so the new offset reaches the time text margins and the sent content.
     */
    public void setChangeLayout(int changeLayout) {
        this.changeLayout = changeLayout;
        notifyDataSetChanged();
    }

    public void setOnListenerItemCallback(OnListenerItemCallback onListenerItemCallback) {
        this.onListenerItemCallback = onListenerItemCallback;
    }
}

/*
 * Renders each message of a conversation, held in Realm results, as a list row. Inbox messages use
 * the inbox reply layout and all other message types use the sent reply layout, and
 * getItemViewType with getViewTypeCount keeps the two kinds of recycled rows apart. getView
 * inflates or reuses a ViewHolder, then fills in several parts in order: the like icon, a date
 * header, the time, the text body, and an image area chosen by the message's MMS type, followed by
 * the sending or failed status for outgoing rows. Long clicks and image taps go to the callback
 * set through setOnListenerItemCallback, which has to be set before the user can press a row.
 * setChangeLayout moves the time label and redraws the rows.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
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
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;

import io.realm.RealmResults;

/**
 * Adapter dùng để hiển thị nội dung tin nhắn cho cuộc trò chuyện .
 * hiển thị cụ thể nội dung theo cá laoij khác nhau
 **/
public class MessageDetailReplyAdapter extends ArrayAdapter<ItemMessage> {
    /**
     * Row kind for inbox messages. Every other message type maps to 0, so the two values index the
     * two recycled layouts counted by getViewTypeCount.
     */
    public final int TYPE_YOU = 1;
    private Context mContext;
    /**
     * Extra right margin, in pixels, added to every row's time label. It is 0 until
     * setChangeLayout is called.
     */
    private int changeLayout;

    /**
     * The Realm results become the adapter's backing list, so getItem and the row count read from
     * them.
     */
    public MessageDetailReplyAdapter(Context context, int textViewResourceId, RealmResults<ItemMessage> listMessages) {
        super(context, textViewResourceId, listMessages);
        mContext = context;
    }

    /**
     * Receives the long-click and image-tap events raised in getView.
     */
    private OnListenerItemCallback onListenerItemCallback;

    public void setOnListenerItemCallback(OnListenerItemCallback onListenerItemCallback) {
        this.onListenerItemCallback = onListenerItemCallback;
    }

    @Override
    public int getItemViewType(final int position) {
        // Only inbox messages get TYPE_YOU. Sent, outbox and failed messages all share the sent
        // layout.
        final ItemMessage item = getItem(position);
        return item.getType() == Telephony.Sms.MESSAGE_TYPE_INBOX ? TYPE_YOU : 0;
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {

        // The view type is worked out before inflating, because the list hands back only views of
        // the same type and the holder fields must match that layout.
        final int itemViewType = getItemViewType(position);
        final ViewHolder holder;
        final ItemMessage item = getItem(position);

        // Only the sent layout fills sendingText, changeContainer and sendFailedIcon. In an inbox
        // holder they stay null, which is why later steps null-check them.
        if (convertView == null) {
            holder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(mContext);
            if (itemViewType == TYPE_YOU) {
                convertView = inflater.inflate(R.layout.item_message_inbox_reply, parent, false);
                holder.timeText = convertView.findViewById(R.id.tv_item_message_time);
                holder.dateText = convertView.findViewById(R.id.tv_item_message_date);
                // When a theme model is loaded, the date header takes the theme's content color;
                // otherwise it keeps the layout color.
                if (ThemeControler.getInstance().getThemeModel() != null) {
                    holder.dateText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                }
                holder.mmsImage = convertView.findViewById(R.id.im_item_message_mms);
                holder.messageText = convertView.findViewById(R.id.tv_item_message_sms);
                holder.likeIcon = convertView.findViewById(R.id.img_like);
            } else {
                convertView = inflater.inflate(R.layout.item_message_sent_reply, parent, false);
                holder.timeText = convertView.findViewById(R.id.tv_item_message_time);
                holder.dateText = convertView.findViewById(R.id.tv_item_message_date);
                holder.sendingText = convertView.findViewById(R.id.tv_sending);

                if (ThemeControler.getInstance().getThemeModel() != null) {
                    holder.dateText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                    holder.sendingText.setTextColor(ThemeControler.getInstance().getColorContentSms());
                }

                holder.mmsImage = convertView.findViewById(R.id.im_item_message_mms);
                holder.messageText = convertView.findViewById(R.id.tv_item_message_sms);
                holder.changeContainer = convertView.findViewById(R.id.rl_item_message_change);
                holder.sendFailedIcon = convertView.findViewById(R.id.im_send_false);
                holder.likeIcon = convertView.findViewById(R.id.img_like);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null or empty like value hides the icon. Any other value is turned into a drawable id
        // by HelpUtils.getImageId.
        if (item.getIsLike() == null || item.getIsLike().equals("")) {
            holder.likeIcon.setVisibility(View.GONE);
        } else {
            holder.likeIcon.setVisibility(View.VISIBLE);
            holder.likeIcon.setImageResource(HelpUtils.getImageId(item.getIsLike(), mContext));
        }

        holder.messageText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Returning false leaves the long press unconsumed, so the image's click listener can
        // still fire when the finger lifts.
        holder.mmsImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onListenerItemCallback.onLongClickItemImageView(position, item.getTypeMMS());
                return false;
            }
        });

        holder.messageText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The row kind is passed along so the receiver can tell an inbox bubble from a
                // sent one.
                onListenerItemCallback.onLongClickItemContent(position, v, itemViewType, item.getTypeMMS());
                return false;
            }
        });

        holder.mmsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images of MMS type 8 ignore taps. Every other type forwards the tap together
                // with the image view.
                if (item.getTypeMMS() != 8) {
                    onListenerItemCallback.onClickItemContentImage(position, holder.mmsImage);
                }
            }
        });

        // update ngày và giờ tin nhắn
        if (position == 0) {
            // The first message always shows its date header.
            holder.dateText.setText(HelpUtils.timeAgo(item.getDate()));
            holder.dateText.setVisibility(View.VISIBLE);
        } else {
            // Later rows show the header only when HelpUtils.longToDate returns true for this date
            // and the previous message's date. Otherwise the header is hidden, so a reused row
            // drops an old header.
            boolean isOldDate = HelpUtils.longToDate(item.getDate(), getItem(position - 1).getDate());
            if (isOldDate) {
                holder.dateText.setText(HelpUtils.timeAgo(item.getDate()));
                holder.dateText.setVisibility(View.VISIBLE);
            } else {
                holder.dateText.setVisibility(View.GONE);
            }
        }
        holder.timeText.setText(HelpUtils.longToHour(item.getDate()));
        RelativeLayout.LayoutParams paramsTimeText = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
        // The right margin is changeLayout plus the margin_text_date dimension. For example,
        // changeLayout 20 plus a 10-pixel dimension gives 30 pixels.
        paramsTimeText.setMargins(0, 0, (int) (changeLayout + mContext.getResources().getDimension(R.dimen.margin_text_date)), 0);
        holder.timeText.setLayoutParams(paramsTimeText);

        // update text sms
        if (item.getBody() != null) {
            if (!item.getBody().isEmpty()) {
                holder.messageText.setText(item.getBody());
                holder.messageText.setVisibility(View.VISIBLE);
            } else {
                holder.messageText.setVisibility(View.GONE);
            }
        } else {
            holder.messageText.setVisibility(View.GONE);
        }

        // update giao diện tin nhắn theo type
        if (item.getTypeMMS() == 4) {
            holder.mmsImage.setVisibility(View.GONE);
            if (holder.sendFailedIcon != null)
                holder.sendFailedIcon.setVisibility(View.GONE);
            if (itemViewType == TYPE_YOU) {
                holder.messageText.setTextColor(Color.BLACK);
                // A throwaway ImageView applies the color filter to the bubble drawable, which
                // then becomes the text background.
                ImageView drawableBubbleYou = new ImageView(mContext);
                drawableBubbleYou.setImageResource(R.drawable.bubble_you);
                drawableBubbleYou.setColorFilter(Color.parseColor("#E5E4E9"));
                holder.messageText.setBackground(drawableBubbleYou.getDrawable());
            } else {
                if (item.getType() == Telephony.Sms.MESSAGE_TYPE_SENT) {
                    holder.sendingText.setVisibility(View.GONE);
                }
                holder.messageText.setTextColor(Color.WHITE);
                ImageView drawableBubbleMe = new ImageView(mContext);
                drawableBubbleMe.setImageResource(R.drawable.bubble_me);
                drawableBubbleMe.setColorFilter(Color.parseColor("#1181FF"));
                holder.messageText.setBackground(drawableBubbleMe.getDrawable());
            }
        } else if (item.getTypeMMS() == 8) {
            holder.messageText.setVisibility(View.GONE);
            holder.mmsImage.setVisibility(View.VISIBLE);
            if (holder.sendingText != null) {
                holder.sendingText.setVisibility(View.GONE);
            }
            if (holder.sendFailedIcon != null) {
                holder.sendFailedIcon.setVisibility(View.GONE);
            }

            RelativeLayout.LayoutParams paramsImageMMS = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
            paramsImageMMS.width = (int) mContext.getResources().getDimension(R.dimen.with_height_sticker);
            paramsImageMMS.height = (int) mContext.getResources().getDimension(R.dimen.with_height_sticker);
            holder.mmsImage.setLayoutParams(paramsImageMMS);

            Glide.with(mContext)
                    .load(item.getBody())
                    .error(R.drawable.sticker_one)
                    .override(100, 100)
                    .into(holder.mmsImage);

        } else if (item.getTypeMMS() == 0) {
            holder.mmsImage.setVisibility(View.GONE);
            if (itemViewType == TYPE_YOU) {
                holder.messageText.setTextColor(Color.BLACK);
                ImageView drawableBubbleYou = new ImageView(mContext);
                drawableBubbleYou.setImageResource(R.drawable.bubble_you);
                drawableBubbleYou.setColorFilter(Color.parseColor("#E5E4E9"));
                holder.messageText.setBackground(drawableBubbleYou.getDrawable());
            } else {
                holder.sendingText.setVisibility(View.GONE);
                holder.sendFailedIcon.setVisibility(View.GONE);
                holder.messageText.setTextColor(Color.WHITE);
                ImageView drawableBubbleMe = new ImageView(mContext);
                drawableBubbleMe.setImageResource(R.drawable.bubble_me);
                drawableBubbleMe.setColorFilter(Color.parseColor("#7EC965"));
                holder.messageText.setBackground(drawableBubbleMe.getDrawable());

                if (item.getType() == Telephony.Sms.MESSAGE_TYPE_FAILED) {
                    holder.sendFailedIcon.setVisibility(View.VISIBLE);
                    holder.sendFailedIcon.setImageResource(R.drawable.ic_error);
                    holder.sendingText.setVisibility(View.GONE);
                } else {
                    if (holder.sendFailedIcon != null) {
                        holder.sendFailedIcon.setVisibility(View.GONE);
                    }
                    // Outbox and other non-failed messages both hide the sending label here. The
                    // status block after the type branches decides its final state.
                    if (item.getType() == Telephony.Sms.MESSAGE_TYPE_OUTBOX) {
                        holder.sendingText.setVisibility(View.GONE);
                    } else {
                        holder.sendingText.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // TypeMMS 1 and 5 decode the stored dataMMS bytes. Every other remaining type shows
            // the ic_sound drawable. A sticker load still pending from the row's earlier use is
            // cancelled first, so it cannot land on this picture.
            Glide.clear(holder.mmsImage);
            Bitmap bitmap;
            if (item.getTypeMMS() == 1 || item.getTypeMMS() == 5) {
                holder.mmsImage.setVisibility(View.VISIBLE);
                if (holder.sendingText != null) {
                    holder.sendingText.setVisibility(View.GONE);
                }
                if (holder.sendFailedIcon != null) {
                    holder.sendFailedIcon.setVisibility(View.GONE);
                }
                bitmap = HelpUtils.byteToBitmap(item.getDataMMS());
            } else {
                bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_sound);
            }

            // The image keeps its aspect ratio at width width_mms, with height equal to the bitmap
            // height times mmsWidth divided by the bitmap width. For example, a 400x300 bitmap at
            // width 200 gets height 150, using integer division. When the bitmap is null, this
            // block is skipped.
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                int mmsWidth = (int) mContext.getResources().getDimension(R.dimen.width_mms);
                RelativeLayout.LayoutParams paramsImageMMS = (RelativeLayout.LayoutParams) holder.mmsImage.getLayoutParams();
                paramsImageMMS.width = mmsWidth;
                paramsImageMMS.height = (height * mmsWidth) / width;
                holder.mmsImage.setLayoutParams(paramsImageMMS);
                holder.mmsImage.setImageBitmap(bitmap);
                holder.mmsImage.setVisibility(View.VISIBLE);
            }
        }

        // For outgoing rows this block sets the final status over the type branches. Failed shows
        // the error icon and hides the label, outbox shows the sending label, and anything else
        // hides both.
        if (itemViewType != TYPE_YOU) {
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

    @Override
    public int getViewTypeCount() {
        // Matches the two values from getItemViewType, TYPE_YOU and 0; every view type must stay
        // below this count.
        return 2;
    }

    public void setChangeLayout(int change) {
        this.changeLayout = change;
        // Rebinds the visible rows so the new time margin appears at once.
        notifyDataSetChanged();
    }

    /**
     * Caches one row's views so a reused row skips the lookups. Fields missing from the inflated
     * layout stay null.
     */
    class ViewHolder {
        TextView timeText;
        TextView dateText;
        TextView sendingText;
        ImageView mmsImage;
        RelativeLayout changeContainer;
        ImageView sendFailedIcon;
        ImageView likeIcon;
        TextView messageText;
    }
}

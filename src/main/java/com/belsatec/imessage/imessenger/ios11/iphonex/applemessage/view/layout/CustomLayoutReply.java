/*
 * Builds a popup view that previews one incoming message. The constructor inflates the popup
 * layout, looks up its child views, fills in the sender name and a preview from the thread record
 * in Realm, sets a blurred wallpaper slice as the background, and wires the clicks. Tapping the
 * close icon only notifies the listener. Tapping the popup body notifies the listener and then
 * opens ReplyActivity for the message's thread. setUpView sets threadId, which the reply intent
 * carries.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.layout;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ReplyActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.joooonho.SelectableRoundedImageView;

public class CustomLayoutReply extends LinearLayout {
    private Context context;
    private SelectableRoundedImageView backgroundImage;
    private Bitmap bitmapWallpaper;
    private int scrollOffset;
    private OnClickCloseListener onClickCloseListener;
    private ItemMessage itemMessage;
    private RelativeLayout rlPopup;
    private TextView tvContent;
    private TextView tvName;
    private ImageView imClose;
    private View mView;
    private long threadId;

    public CustomLayoutReply(Context context, ItemMessage item, OnClickCloseListener listener) {
        super(context);
        this.context = context;
        this.itemMessage = item;
        this.onClickCloseListener = listener;
        // Passing this as the root attaches layout_popup's views as children of this LinearLayout,
        // and the returned mView is this view itself.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_popup, this);
        ButterKnife.bind(this, mView);
        // initViews must run before initListener, because imClose is assigned there; in the other
        // order, setting the close listener would throw a NullPointerException.
        initViews();
        initListener();
    }

    private void handlingScrollView() {
        try {
            // If loading or cropping the wallpaper throws, the background falls back to
            // transparent instead of failing construction.
            bitmapWallpaper = HelpUtils.getWallpaperBlur(context);
            scrollOffset = 90;
            // The crop height is height_view_scroll minus 90 px plus margin_popup. For example,
            // dimensions of 200 px and 16 px give 200 - 90 + 16 = 126.
            if (bitmapWallpaper != null)
                backgroundImage.setImageBitmap(HelpUtils.getBitmapToPopup(context, bitmapWallpaper, (int) (getResources().getDimension(R.dimen.height_view_scroll) - scrollOffset + getResources().getDimension(R.dimen.margin_popup))));

        } catch (Exception e) {
            backgroundImage.setBackgroundColor(Color.TRANSPARENT);
        }

        rlPopup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told to close before the reply screen starts.
                onClickCloseListener.onClickClose();

                Intent intent = new Intent(context, ReplyActivity.class);
                intent.putExtra(Constant.THREAD_ID, threadId);
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            }
        });


        }

    private void initListener() {
        imClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCloseListener.onClickClose();
            }
        });
    }


    private void initViews() {
        rlPopup = mView.findViewById(R.id.rl_popup);
        imClose = mView.findViewById(R.id.imLayoutClose);
        tvName = mView.findViewById(R.id.tvLayoutName);
        tvContent = mView.findViewById(R.id.tvLayoutContent);
        backgroundImage = mView.findViewById(R.id.im_background);
        setUpView();
        handlingScrollView();
    }

    public void setUpView() {

        RealmController realmController = new RealmController(getContext());
        threadId = itemMessage.getThreadId();
        ItemThreadMessage itemThreadMessage = realmController.itemThreadMessage(threadId);
        // If no thread record is found, tvName keeps its inflated text. An empty name falls back
        // to the number, and a null number falls back to "unknown".
        if (itemThreadMessage != null) {
            if (itemThreadMessage.getName().isEmpty()) {
                if (itemThreadMessage.getNumber() != null) {
                    tvName.setText(itemThreadMessage.getNumber());
                } else tvName.setText("unknown");
            } else {
                tvName.setText(itemThreadMessage.getName());
            }
        }


        if (itemMessage.getBody() != null) {
            // typeMMS 0 or 4 shows the body text, 8 shows "<sticker>", and any other value shows
            // an MMS placeholder. A null body leaves tvContent unchanged.
            if (itemMessage.getTypeMMS() == 0 || itemMessage.getTypeMMS() == 4) {
                tvContent.setText(itemMessage.getBody());
            } else if (itemMessage.getTypeMMS() == 8) {
                tvContent.setText("<sticker>");
            } else {
                tvContent.setText("<this is mms message>");
            }
        }

        // The controller opened at the start of this method is closed once both texts are set.
        realmController.closeRealm();
    }


    public interface OnClickCloseListener {
        void onClickClose();
    }

}

/*
 * Shows one message thread and sends replies to it, as text, a gallery or camera picture, a
 * sticker or an animated drawing. newInstance must be used, because setItemThreadMessage fills the
 * static threadId that initViews and initListener read in onViewCreated. The messages come from a
 * live Realm query, and a change listener keeps the ListView in step with it. The fields isImage
 * and uriMms, together with the visibility of relativeMMSImage and layoutPaint, describe the
 * pending attachment, and each send path reads them to pick a typeMMS code. Network availability
 * and registerStatus decide between the SIM route and the token route, and long presses on
 * messages open react, copy, share, info and delete actions.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.SimNoInfo;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ReplyActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ShowImageViewActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.GalleryReplyAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.MessageDetailReplyAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.PagerStickerAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.AsyncTackReadGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback.OnListenerItemCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.InforDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.LikeItemDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.MMSDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.RecorderDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.LikeModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.MyPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.PointPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.ImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.NetworkUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.OtherUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.MyViewPager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSMedium;
import com.joooonho.SelectableRoundedImageView;
import com.otherlibrary.tiplibrary.AppPref;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The fragment is its own text watcher, click listener, focus listener, gallery item target and
 * message list callback, so most user input comes back through the overrides below.
 */
public class FragmentReplyMessage extends Fragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, GalleryReplyAdapter.ClickItem, OnListenerItemCallback {

    /**
     * ButterKnife fills these view fields in onCreateView. They are null before that, so any code
     * that touches them must run after the view exists.
     */
    @BindView(R.id.im_tab_camera)
    ImageView imgCamera;
    @BindView(R.id.im_tab_emoji)
    ImageView imgTabEmoji;
    @BindView(R.id.im_sent)
    ImageView imgSend;
    @BindView(R.id.edtTabText)
    EditText editText;
    /**
     * Shows the thread's messages through MessageDetailReplyAdapter, which the first Realm change
     * callback attaches.
     */
    @BindView(R.id.recycler_view_content_message)
    ListView lvContent;
    @BindView(R.id.recycler_view_gallery)
    RecyclerView recyclerViewGallery;
    /**
     * When visible, this marks a pending picture or audio attachment held in uriMms. Both send
     * paths test its visibility instead of a separate flag.
     */
    @BindView(R.id.rl_mms_image)
    RelativeLayout relativeMMSImage;
    /**
     * When visible, this marks a pending drawing. The send paths then capture myPaint as the
     * bitmap to send.
     */
    @BindView(R.id.rl_mms_paint)
    RelativeLayout layoutPaint;
    @BindView(R.id.im_close)
    ImageView imgClose;
    /**
     * Preview of uriMms: a 300x300 thumbnail for a picture, or a contact icon for audio.
     */
    @BindView(R.id.imTabTextMms)
    SelectableRoundedImageView imgSelected;
    @BindView(R.id.imTabTextClose)
    ImageView imgCloseImage;
    @BindView(R.id.imTabTextClosePaint)
    ImageView imgCloseImagePaint;
    @BindView(R.id.relative_show_media)
    RelativeLayout relativeShowMedia;
    @BindView(R.id.linear_emoji)
    LinearLayout linearEmoji;
    @BindView(R.id.view_pager)
    MyViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.im_wallpaper)
    ImageView imgWallpaper;
    @BindView(R.id.txt_name_number)
    TextView txtNameNumber;
    @BindView(R.id.im_sim)
    ImageView imageSim;
    /**
     * Drawing surface that startPaint replays from stored points. Touch is turned off in
     * initViews, so it only plays back.
     */
    @BindView(R.id.view_mms_paint)
    MyPaint myPaint;
    /**
     * Character counter that becomes visible once the text is longer than 79 characters.
     */
    @BindView(R.id.tvCountText)
    TextView txtCountText;

    /**
     * Null until the first Realm change arrives. onChange tests it to decide between creating the
     * adapter and refreshing it.
     */
    private MessageDetailReplyAdapter messageDetailAdapter;
    /**
     * Gallery items read by AsyncTackReadGallery. clickImage indexes into it by adapter position,
     * and position 0 is treated as the camera or picker tile rather than an item.
     */
    private ArrayList<ItemGallery> arrayListUri;
    private GalleryReplyAdapter galleryAdapter;
    /**
     * True when the pending attachment is a picture or a drawing, false for audio or for no
     * attachment. It is copied into ItemMessage.setImage and chooses between the picture and audio
     * type codes.
     */
    private boolean isImage;
    private ItemThreadMessage itemThreadMessage;
    /**
     * Static, so it can be read without an instance. setItemThreadMessage sets it and onDestroy
     * resets it to -1; the Realm query, the sticker pager and the image viewer intent all take it.
     */
    public static long threadId;
    /**
     * Recipient list passed to every sentMessage call. initViews adds one entry when a thread is
     * present, even a null number; without a thread it stays empty.
     */
    private ArrayList<String> arrNumber;
    /**
     * Normalised number of the other party. It stays null when the thread has no number, and
     * handlingSentMessage then refuses to send.
     */
    private String youNumberPhone;
    private String youName;
    /**
     * URI of the last picture or audio attached. Only updateMms with a non-null URI sets it, and
     * the send paths read it whenever relativeMMSImage is visible.
     */
    private Uri uriMms;
    /**
     * Kept in a field so that onDestroy can remove this exact listener instance from realmResults.
     */
    private RealmChangeListener<RealmResults<ItemMessage>> realmResultsRealmChangeListener;
    /**
     * Holds one of Constant.STATUS_NOT_CHECK, STATUS_REGISTER or STATUS_NOT_REGISTER, and picks
     * the route for text and sticker sends.
     */
    private int registerStatus;
    /**
     * Captured when a message is long-pressed, because the dialog callbacks run later and need the
     * message's type, record and id.
     */
    private int typeMMSSendLike;
    private ItemMessage itemMessageSendLike;
    private long idDelete;
    /**
     * File URI the camera is told to write to. onActivityResult reads it back for TAKE_PICTURE,
     * since the result intent is not used in that case.
     */
    private Uri uriCamera;
    /**
     * Passed as the token argument of sentMessage on the registered route; the SIM route passes an
     * empty string instead.
     */
    private String token;
    /**
     * Live query of this thread's messages. The long-press handlers index it by list position, so
     * the adapter's row order must match the query order.
     */
    private RealmResults<ItemMessage> realmResults;

    /**
     * Has no Bundle arguments: the thread lives only in a field set before any lifecycle callback.
     * itemThreadMessage must be non-null, because setItemThreadMessage dereferences it.
     */
    public static FragmentReplyMessage newInstance(ItemThreadMessage itemThreadMessage) {
        FragmentReplyMessage fragmentReplyMessage = new FragmentReplyMessage();
        fragmentReplyMessage.setItemThreadMessage(itemThreadMessage);
        return fragmentReplyMessage;
    }

    /**
     * Also copies the thread id into the static threadId, which is what the Realm query and the
     * sticker adapter use, not itemThreadMessage itself.
     */
    public void setItemThreadMessage(ItemThreadMessage itemThreadMessage) {
        this.itemThreadMessage = itemThreadMessage;
        threadId = itemThreadMessage.getThreadId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_reply_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * initViews runs first so that arrNumber, youNumberPhone and the sticker pager exist before
     * initListener registers callbacks that use them.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListener();
        // Set after initViews and initListener, so neither of them sees any earlier value of
        // registerStatus.
        registerStatus = Constant.STATUS_NOT_REGISTER;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Check count
        if (s.length() > 0) {
            // The send icon reflects only whether text is present. The attachment paths set it
            // separately.
            imgSend.setImageResource(R.drawable.ic_sent);
        } else {
            imgSend.setImageResource(R.drawable.ic_sent_void);
        }

        // The counter appears from the 80th character: with 79 it stays hidden, with 80 it shows
        // "80". Appending "" turns the int into a String, so setText does not take it as a
        // resource id.
        if (s.length() > 79) {
            txtCountText.setVisibility(View.VISIBLE);
            txtCountText.setText(s.length() + "");
        } else {
            txtCountText.setVisibility(View.GONE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the view clicked. The two tab cases swap the selected icon
        // before opening their panel.
        switch (v.getId()) {
            case R.id.im_tab_camera:
                imgCamera.setImageResource(R.drawable.ic_media_camera_selected);
                imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
                handlingTabCamera();
                break;
            case R.id.im_tab_emoji:
                imgCamera.setImageResource(R.drawable.ic_media_camera);
                imgTabEmoji.setImageResource(R.drawable.ic_media_emoji_selected);
                handlingTabEmoji();
                break;
            case R.id.im_sent:
                handlingSentMessage();
                break;
            // Closing the picture preview drops the attachment: isImage is cleared, and the hidden
            // layout is what the send paths check. uriMms keeps its old value. The icon returns to
            // void only if no text remains.
            case R.id.imTabTextClose:
                isImage = false;
                relativeMMSImage.setVisibility(View.GONE);
                if (editText.getText().toString().length() == 0) {
                    imgSend.setImageResource(R.drawable.ic_sent_void);
                }
                break;
            case R.id.imTabTextClosePaint:
                isImage = false;
                layoutPaint.setVisibility(View.GONE);
                if (editText.getText().toString().length() == 0) {
                    imgSend.setImageResource(R.drawable.ic_sent_void);
                }
                break;
            case R.id.im_close:
                // Closing finishes the whole hosting activity rather than popping this fragment.
                getActivity().finish();
                break;
        }
    }

    /**
     * Hides the keyboard and, if one was open, delays the panel by 400 ms so it slides in after
     * the keyboard has gone; otherwise the delay is 0.
     */
    private void handlingTabEmoji() {
        boolean hadKeyboard = UIHelpers.closeSoftKeyboard(getActivity());
        editText.clearFocus();
        int milis = 0;
        if (hadKeyboard) {
            milis = 400;
        }
        // A Handler made here is bound to the calling thread's looper. That is the main thread,
        // because this runs from a click.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation animationSlideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
                relativeShowMedia.startAnimation(animationSlideIn);
                relativeShowMedia.setVisibility(View.VISIBLE);
                // The emoji pager and the gallery share one media panel; only one of them is shown
                // at a time.
                recyclerViewGallery.setVisibility(View.GONE);
                linearEmoji.setVisibility(View.VISIBLE);
            }
        }, milis);

    }

    /**
     * Same delay rule as the emoji tab, but the panel shows the horizontal gallery, which is
     * reloaded on each open.
     */
    private void handlingTabCamera() {
        boolean hadKeyboard = UIHelpers.closeSoftKeyboard(getActivity());

        editText.clearFocus();
        int milis = 0;
        if (hadKeyboard) {
            milis = 400;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in);
                relativeShowMedia.startAnimation(slideIn);

                relativeShowMedia.setVisibility(View.VISIBLE);
                linearEmoji.setVisibility(View.GONE);
                recyclerViewGallery.setVisibility(View.VISIBLE);
                recyclerViewGallery.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // The gallery is read off the main thread. loadComplete refills arrayListUri in
                // place and attaches a fresh adapter over it each time.
                new AsyncTackReadGallery(getContext(), new AsyncTackReadGallery.ReadGalleryComplete() {
                    @Override
                    public void loadComplete(ArrayList<ItemGallery> arrayList) {
                        arrayListUri.clear();
                        arrayListUri.addAll(arrayList);
                        galleryAdapter = new GalleryReplyAdapter(getContext(), arrayListUri, FragmentReplyMessage.this);
                        recyclerViewGallery.setAdapter(galleryAdapter);
                    }
                }).execute();
            }
        }, milis);

    }

    private void initViews() {
        myPaint.setTouchActive(false);
        layoutPaint.setVisibility(View.GONE);

        // The host must be ReplyActivity, since its realmController is reached through this cast
        // here and in several callbacks. A thread counts as unread when getThreadIdRead returns 0.
        boolean unread = ((ReplyActivity) getActivity()).realmController.getThreadIdRead(threadId) == 0;
        int countNotRead = AppPref.getPref(getContext()).getInt(Constant.COUNT_NOT_READ, 0);
        // Opening an unread thread lowers the launcher badge by one. When it reaches zero the
        // badge is removed.
        if (unread && countNotRead > 0) {
            countNotRead--;
            AppPref.getPref(getContext()).putInt(Constant.COUNT_NOT_READ, countNotRead);
            if (countNotRead == 0) {
                ShortcutBadger.removeCount(getContext());
            } else {
                ShortcutBadger.applyCount(getContext(), countNotRead);
            }
        }
        relativeShowMedia.setVisibility(View.GONE);
        // Any failure to build the blurred wallpaper falls back to a fully transparent background
        // colour.
        try {
            imgWallpaper.setImageBitmap(HelpUtils.getWallpaperBlur(getContext()));
        } catch (Exception e) {
            imgWallpaper.setBackgroundColor(Color.parseColor("#00000000"));
        }

        recyclerViewGallery.setVisibility(View.GONE);
        relativeMMSImage.setVisibility(View.GONE);
        // Both lists are created here, so initListener, clickImage and the send paths can rely on
        // them being non-null.
        arrayListUri = new ArrayList<>();
        arrNumber = new ArrayList<>();

        // Everything below needs the thread; without it there is no number, no header name and no
        // sticker pager.
        if (itemThreadMessage != null) {
            if (itemThreadMessage.getNumber() != null) {
                // If the thread has no number, youNumberPhone stays null, and that null is still
                // added to arrNumber below.
                youNumberPhone = HelpUtils.convertNumberToNothing(itemThreadMessage.getNumber(), getContext());

            }
            arrNumber.add(youNumberPhone);

            youName = itemThreadMessage.getName();
            // A null or empty contact name makes the header fall back to the number.
            if (youName == null || youName.equals("")) {
                txtNameNumber.setText(youNumberPhone);
            } else {
                txtNameNumber.setText(youName);
            }
            txtCountText.setVisibility(View.GONE);
            // The pager's callbacks feed attachments back here. sentImage attaches a picture,
            // sentMedia swaps the picture preview for the paint layer and replays the points, and
            // setTouch turns pager swiping on or off.
            PagerStickerAdapter adapter = new PagerStickerAdapter(getActivity().getSupportFragmentManager(), threadId, new FragmentPaint.SentMedia() {
                @Override
                public void sentImage(Uri uri) {
                    updateMms(uri, true);
                }

                @Override
                public void sentMedia(ArrayList<PointPaint> arrPointPaint, int delay) {
                    isImage = true;
                    imgSend.setImageResource(R.drawable.ic_sent);
                    relativeMMSImage.setVisibility(View.GONE);
                    layoutPaint.setVisibility(View.VISIBLE);
                    startPaint(arrPointPaint, delay);
                }

                @Override
                public void setTouch(boolean isTouch) {
                    viewPager.setPagingEnabled(isTouch);
                }
            }, 3333);
            // The sticker page chosen last is saved under INDEX_STICKER by onPageSelected and
            // restored here when the screen opens.
            int pos = AppPref.getPref(getContext()).getInt(Constant.INDEX_STICKER, 0);
            viewPager.setAdapter(adapter);
            // setupWithViewPager builds the tabs from the adapter. It must come before the loop
            // below, because getTabAt returns null for a tab that does not exist.
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(pos);
            viewPager.setPagingEnabled(true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    AppPref.getPref(getContext()).putInt(Constant.INDEX_STICKER, position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            // Assumes the adapter provides at least as many pages as imageIconTabLayout has
            // entries; each tab gets a custom view with a 48x48 icon loaded by Glide.
            for (int i = 0; i < ImageUtils.imageIconTabLayout.length; i++) {
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.custom_icon_sticker, null);
                ImageView imIcon = itemView.findViewById(R.id.img_icon);
                Glide.with(this).load(ImageUtils.imageIconTabLayout[i]).override(48, 48).into(imIcon);
                tabLayout.getTabAt(i).setCustomView(itemView);
            }
        }
    }

    private void initListener() {
        // Runs on each change of this thread's query. It keeps the list in step with the store and
        // closes the screen when the thread becomes empty.
        realmResultsRealmChangeListener = new RealmChangeListener<RealmResults<ItemMessage>>() {
            @Override
            public void onChange(RealmResults<ItemMessage> itemMessageRealmResults) {
                // Messages of type 3 are removed from the store as they appear, scanning from the
                // last position down to the first. These removals change the query again, so the
                // listener can run once more.
                for (int i = itemMessageRealmResults.size() - 1; i >= 0; i--) {
                    if (itemMessageRealmResults.get(i).getType() == 3) {
                        ((ReplyActivity) getActivity()).realmController.delContentMessage(itemMessageRealmResults.get(i).getId());
                    }
                }
                // The first call builds the adapter over the live results and jumps to the last
                // row; with 5 messages it selects position 4.
                if (messageDetailAdapter == null) {
                    messageDetailAdapter = new MessageDetailReplyAdapter(getContext(), android.R.layout.simple_list_item_1, itemMessageRealmResults);
                    messageDetailAdapter.setOnListenerItemCallback(FragmentReplyMessage.this);
                    lvContent.setAdapter(messageDetailAdapter);
                    lvContent.setSelection(realmResults.size() - 1);

                } else {
                    // If a later change leaves the thread with no messages, the thread record is
                    // removed and the screen is left through onBackPressed.
                    if (itemMessageRealmResults.size() == 0) {
                        ((ReplyActivity) getActivity()).realmController.removeThreadMessage(threadId);
                        getActivity().onBackPressed();
                    } else {
                        lvContent.setSelection(realmResults.size() - 1);
                        messageDetailAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // The listener is attached as soon as the query exists, and onDestroy detaches it.
        realmResults = ((ReplyActivity) getActivity()).realmController.getAllMessageWithThreadId(threadId);
        realmResults.addChangeListener(realmResultsRealmChangeListener);

        editText.addTextChangedListener(this);

        // All of these clicks come back to onClick, which dispatches on the view id.
        imgSend.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgTabEmoji.setOnClickListener(this);
        imgCloseImagePaint.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
        imgCloseImage.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        ((ReplyActivity) getActivity()).setOnListenerStickerActivity(new ReplyActivity.OnListenerStickerActivity() {
            @Override
            public void onClickSticker(String filePath) {
                // The message takes its date and id from the clock at the moment of the tap. The
                // body holds the sticker path, and isImage reflects whatever attachment was
                // pending.
                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setImage(isImage);
                itemMessage.setDate(System.currentTimeMillis());
                itemMessage.setBody(filePath);
                itemMessage.setThreadId(threadId);
                itemMessage.setId(System.currentTimeMillis());
                // With a network, type 8 is set first. The registered route sends it unchanged
                // with the token, and the other routes pass it to sentStickerMMS, which turns it
                // into a picture MMS on confirmation.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    itemMessage.setTypeMMS(8);
                    //check register
                    if (registerStatus == Constant.STATUS_NOT_CHECK) {
                        // A number that fails checkPhoneNumber moves the state to
                        // STATUS_NOT_REGISTER for later sends; this sticker goes by MMS in either
                        // case.
                        if (!HelpUtils.checkPhoneNumber(youNumberPhone)) {
                            registerStatus = Constant.STATUS_NOT_REGISTER;
                        }
                        sentStickerMMS(itemMessage, filePath, true);
                    } else if (registerStatus == Constant.STATUS_REGISTER) {
                        SmsController.sentMessage(getContext(), itemMessage, arrNumber, 1, token, "");
                    } else if (registerStatus == Constant.STATUS_NOT_REGISTER) {
                        sentStickerMMS(itemMessage, filePath, true);
                    }
                } else {
                    sentStickerMMS(itemMessage, filePath, false);
                }

            }
        });
    }

    /**
     * Requires mobile data and stops with a toast otherwise. connected only picks the dialog text: network
     * available or not.
     */
    private void sentStickerMMS(final ItemMessage itemMessage, final String filePath, boolean connected) {
        if (!NetworkUtils.isMobileDataEnable(getContext())) {
            Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
            return;
        }

        // Strips the asset folder prefix to get a path relative to the assets, for example
        // PATH_ASSET + "/pack/a.png" becomes "pack/a.png", which is what getBitmapFromAsset is
        // given.
        final String filePathAsset = filePath.replace(Constant.PATH_ASSET + "/", "").trim();
        String stringDialog = connected ? getContext().getResources().getString(R.string.sticker_not_sent) : getContext().getResources().getString(R.string.sticker_not_sent_not_connect);
        MMSDialogBlur blurDialogFragment = MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
            @Override
            public void onClickYes() {
                // On confirmation the sticker goes as a type 1 picture MMS with an empty body and
                // the asset's bitmap bytes. If the asset cannot be decoded, nothing is sent and
                // nothing is shown.
                itemMessage.setBody("");
                itemMessage.setTypeMMS(1);
                Bitmap bitmap = HelpUtils.getBitmapFromAsset(getContext(), filePathAsset);
                if (bitmap != null) {
                    itemMessage.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                    SmsController.sentMessage(getContext(), itemMessage, arrNumber, 1, "", "");
                }
            }

            @Override
            public void onClickNo() {

            }
        }, stringDialog);
        blurDialogFragment.show(getFragmentManager(), "sticker_mms");
    }

    /**
     * Applies the same number check as the sticker route, then always sends over the SIM with
     * connected true.
     */
    private void checkRegisterFirebase(ItemMessage message) {
        if (!HelpUtils.checkPhoneNumber(youNumberPhone)) {
            registerStatus = Constant.STATUS_NOT_REGISTER;
        }
        sendMessageSim(message, true);
    }

    private void handlingSentMessage() {
        // A thread without a number cannot be replied to, so sending stops with an error toast.
        if (youNumberPhone == null) {
            Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
            return;
        }

        String edtString = editText.getText().toString();
        // Sending needs text or a visible attachment. With neither, only a toast is shown.
        if (edtString.isEmpty() && relativeMMSImage.getVisibility() == View.GONE && layoutPaint.getVisibility() == View.GONE) {
            Toast.makeText(getActivity(), R.string.the_recording_next_version, Toast.LENGTH_SHORT).show();
        } else {
            // arrNumber is empty only when no thread was given, and then nothing can be addressed.
            if (arrNumber.size() == 0) {
                Toast.makeText(getContext(), R.string.error_phone, Toast.LENGTH_SHORT).show();
                return;
            }
            ItemMessage itemMessage = new ItemMessage();
            itemMessage.setImage(isImage);
            itemMessage.setDate(System.currentTimeMillis());
            // The body is never null: an attachment-only message carries an empty string.
            if (!edtString.isEmpty()) {
                itemMessage.setBody(edtString);
            } else {
                itemMessage.setBody("");
            }
            itemMessage.setThreadId(threadId);
            itemMessage.setId(System.currentTimeMillis());

            // Routing depends on the network and on registerStatus. registerStatus starts as
            // STATUS_NOT_REGISTER in onViewCreated, and no shown path sets any other state.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (registerStatus == Constant.STATUS_NOT_CHECK) {
                    checkRegisterFirebase(itemMessage);
                } else if (registerStatus == Constant.STATUS_REGISTER) {
                    sendMessageFirebase(itemMessage);
                } else if (registerStatus == Constant.STATUS_NOT_REGISTER) {
                    sendMessageSim(itemMessage, true);
                }
            } else {
                sendMessageSim(itemMessage, false);
            }
        }
    }

    /**
     * Sends over the SIM, choosing typeMMS 0 for text, 1 for a picture or drawing and 2 for audio.
     * Without SIM support only a dialog is shown.
     */
    private void sendMessageSim(final ItemMessage message, final boolean connected) {
        if (HelpUtils.isSimSupport(getContext())) {
            if (relativeMMSImage.getVisibility() == View.GONE && layoutPaint.getVisibility() == View.GONE) {
                message.setTypeMMS(0);
            } else {
                // Any attachment needs mobile data, so without it sending stops with a toast and
                // the attachment stays pending.
                if (!NetworkUtils.isMobileDataEnable(getContext())) {
                    Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (isImage) {
                    //image
                    message.setTypeMMS(1);
                    Bitmap bitmap = null;
                    if (relativeMMSImage.getVisibility() == View.VISIBLE) {
                        try {
                            bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uriMms);
                            bitmap = SoundAndImageUtils.getResizedBitmap(bitmap, 500);
                        } catch (IOException e) {
                            // A picture that cannot be read is not sent as an empty MMS
                            e.printStackTrace();
                            Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // A visible drawing is captured from myPaint and replaces any picture bitmap.
                    // updateMms and sentMedia each hide the other layout, so normally only one is
                    // visible.
                    if (layoutPaint.getVisibility() == View.VISIBLE) {
                        bitmap = SoundAndImageUtils.getBitmapFromView(myPaint);
                    }
                    if (bitmap != null) {
                        message.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                    }
                } else {
                    //audio
                    message.setTypeMMS(2);
                    // If the audio cannot be read, the exception is only logged and the message
                    // goes on without data.
                    try {
                        InputStream iStream = getContext().getContentResolver().openInputStream(uriMms);
                        message.setDataMMS(SoundAndImageUtils.readBytes(iStream));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            OtherUtils.checkDefaultApp(getContext(), new OtherUtils.OnMessage() {
                @Override
                public void trueDefaultMeaaage() {
                    // Non-image messages are sent at once. Images first need the user to confirm
                    // in a dialog whose text depends on connected, the network flag.
                    if (!isImage) {
                        // Text and audio are sent at once and the input is cleared; the attachment
                        // preview is left as it is.
                        SmsController.sentMessage(getContext(), message, arrNumber, 1, "", "");
                        editText.setText("");
                    } else {
                        String stringDialog;
                        if (connected) {
                            stringDialog = getContext().getResources().getString(R.string.picture_not_sent);
                        } else {
                            stringDialog = getContext().getResources().getString(R.string.picture_not_sent_not_connect);
                        }
                        // Confirming clears the attachment and the text, then sends; declining
                        // leaves both in place for another try.
                        MMSDialogBlur blurDialogFragment = MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
                            @Override
                            public void onClickYes() {
                                isImage = false;
                                if (relativeMMSImage.getVisibility() == View.VISIBLE) {
                                    relativeMMSImage.setVisibility(View.GONE);
                                }
                                if (layoutPaint.getVisibility() == View.VISIBLE) {
                                    layoutPaint.setVisibility(View.GONE);
                                }
                                imgSend.setImageResource(R.drawable.ic_sent_void);
                                editText.setText("");
                                SmsController.sentMessage(getContext(), message, arrNumber, 1, "", "");
                            }

                            @Override
                            public void onClickNo() {

                            }
                        }, stringDialog);
                        blurDialogFragment.show(getFragmentManager(), "mms");
                    }

                }

                // Nothing is sent from this branch.
                @Override
                public void falseDefaultMeaaage() {

                }
            });
        } else {
            HelpUtils.showDialogFree(getChildFragmentManager(), getResources().getString(R.string.not_sim));
        }
    }

    /**
     * Token route, with type codes 4 for text, 5 for a picture or drawing and 6 for audio, each 4
     * above the SIM codes. It has no SIM, mobile data or default-app check and no confirmation
     * dialog, and it clears the attachment before sending.
     */
    private void sendMessageFirebase(ItemMessage message) {
        if (relativeMMSImage.getVisibility() == View.GONE && layoutPaint.getVisibility() == View.GONE) {
            message.setTypeMMS(4);
        } else {
            Bitmap bitmap = null;
            if (isImage) {
                message.setTypeMMS(5);
                if (relativeMMSImage.getVisibility() == View.VISIBLE) {
                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uriMms);
                        bitmap = SoundAndImageUtils.getResizedBitmap(bitmap, 500);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (layoutPaint.getVisibility() == View.VISIBLE) {
                    bitmap = SoundAndImageUtils.getBitmapFromView(myPaint);
                }
                if (bitmap != null) {
                    message.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                }
                // Only the picture branch resets isImage; audio leaves it false already.
                isImage = false;
            } else {
                message.setTypeMMS(6);
                try {
                    InputStream iStream = getContext().getContentResolver().openInputStream(uriMms);
                    message.setDataMMS(SoundAndImageUtils.readBytes(iStream));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (relativeMMSImage.getVisibility() == View.VISIBLE) {
                relativeMMSImage.setVisibility(View.GONE);
            }
            if (layoutPaint.getVisibility() == View.VISIBLE) {
                layoutPaint.setVisibility(View.GONE);
            }
        }
        SmsController.sentMessage(getContext(), message, arrNumber, 1, token, "");
        editText.setText("");
    }

    @Override
    public void clickImage(final int pos, boolean isCamera) {
        if (pos == 0) {
            if (isCamera) {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo is saved as Message_<millis>.jpg in a "message" folder on external
                // storage. The folder is created if missing, and uriCamera remembers the file for
                // onActivityResult.
                String pathMessage = Environment.getExternalStorageDirectory()
                        .toString() + "/message";

                File pathFile = new File(pathMessage);
                if (!pathFile.exists()) {
                    pathFile.mkdirs();
                }
                File image = new File(pathMessage, "Message_" + System.currentTimeMillis() + ".jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(image));
                uriCamera = Uri.fromFile(image);
                // Started from the activity, so its result is delivered to the activity's
                // onActivityResult. The picker below uses the fragment's own call, and its result
                // comes straight here.
                getActivity().startActivityForResult(cameraIntent, Constant.TAKE_PICTURE);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), Constant.SELECT_IMAGE);
            }
        } else {
            if (isCamera) {
                updateMms(Uri.fromFile(new File(arrayListUri.get(pos).uriTop)), true);
            } else {
                updateMms(Uri.fromFile(new File(arrayListUri.get(pos).uriBottom)), true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. The camera result uses the saved uriCamera because
        // EXTRA_OUTPUT was given, while the picker's URI comes from data.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.TAKE_PICTURE) {
                updateMms(uriCamera, true);
            } else if (requestCode == Constant.SELECT_IMAGE && data != null) {
                updateMms(data.getData(), true);
            }
        }
    }

    /**
     * Public entry point for attaching media. A null URI only switches the send icon and isImage
     * without showing a preview, and a non-null one hides the paint layer so that a picture and a
     * drawing never both stay visible.
     */
    public void updateMms(Uri uri, boolean isImage) {
        imgSend.setImageResource(R.drawable.ic_sent);
        if (uri != null) {
            this.uriMms = uri;
            relativeMMSImage.setVisibility(View.VISIBLE);
            layoutPaint.setVisibility(View.GONE);
            if (isImage) {
                Glide.with(getContext()).load(uri).override(300, 300).into(imgSelected);
            } else {
                Glide.with(getContext()).load(R.drawable.ic_contact_dark).into(imgSelected);
            }
        }
        this.isImage = isImage;
    }

    /**
     * A recorded file becomes a non-image attachment, so the send paths use the audio codes 2 or
     * 6.
     */
    private void showDialogRecorder() {
        new RecorderDialog(getContext(), new RecorderDialog.RecorderResult() {
            @Override
            public void resultVoice(String path) {
                updateMms(Uri.fromFile(new File(path)), false);
            }
        }).show();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            imgCamera.setImageResource(R.drawable.ic_media_camera);
            imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
            relativeShowMedia.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickItemContentImage(int position, ImageView imageView) {
        // Opens the image viewer at this thread and list position, with a shared-element
        // transition named "showImage" from the tapped view.
        Intent intent = new Intent(getActivity(), ShowImageViewActivity.class);
        intent.putExtra(FragmentContentMessage.KEY_THREAD_ID, threadId);
        intent.putExtra(FragmentContentMessage.KEY_IMAGE_POSITION, position);
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView, "showImage").toBundle());
    }

    @Override
    public void onLongClickItemContent(int position, final View v, int viewType, int type) {
        // Vibrates for 50 ms, then opens the reaction dialog positioned at the pressed bubble.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        View itemContentView = (View) v.getParent();
        View contentView = (View) v.getParent().getParent();
        View layoutDraw = (View) v.getParent().getParent().getParent();
        // The popup's left edge adds the x offsets of v and two ancestors plus 8dp in pixels. For
        // example, with offsets 10, 20 and 5 and 8dp worth 24 px, it lands at 59. This needs v to
        // sit at least three levels deep.
        int marginLeft = (int) (itemContentView.getX() + contentView.getX() + v.getX() + getResources().getDimension(R.dimen.margin_8dp));
        // The top subtracts margin_popup from the summed y offsets, which places the popup above
        // the bubble.
        int marginTop = (int) (layoutDraw.getY() + contentView.getY() + itemContentView.getY() + v.getY() - getResources().getDimension(R.dimen.margin_popup));
        typeMMSSendLike = type;
        final String content = realmResults.get(position).getBody();
        // These are read through realmResults by the list position, so they refer to the same row
        // only while adapter and query order agree.
        itemMessageSendLike = realmResults.get(position);
        idDelete = realmResults.get(position).getId();

        LikeModel likeModel = new LikeModel(content, marginLeft, marginTop, viewType);

        final LikeItemDialog likeItemDialog = new LikeItemDialog(getContext(), getActivity(), likeModel, type);
        likeItemDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        likeItemDialog.show();
        likeItemDialog.setOnClickLikeCopy(new LikeItemDialog.OnClickLikeCopy() {
            @Override
            public void onClickReaction(String filePath) {
                // A separate RealmController is opened for the reaction, used to update the
                // message found by its date, and closed after.
                RealmController realmController = new RealmController(getContext());
                realmController.updateLikeMessage(itemMessageSendLike.getDate(), filePath);
                likeItemDialog.dismiss();
                realmController.closeRealm();
            }

            @Override
            public void onCopy(String string) {
                // Copies the given text to the clipboard as plain text labelled "copied".
                ClipData clip = ClipData.newPlainText("copied", string);
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(clip);
                likeItemDialog.dismiss();
            }

            @Override
            public void onDelete() {
                // Type 4 messages are removed only from the local store. Any other type is deleted
                // from the phone's message store, and only when this app is the default SMS app.
                if (typeMMSSendLike == 4) {
                    ((ReplyActivity) getActivity()).realmController.delContentMessage(idDelete);
                    likeItemDialog.dismiss();
                } else {
                    OtherUtils.checkDefaultApp(getActivity(), new OtherUtils.OnMessage() {
                        @Override
                        public void trueDefaultMeaaage() {
                            SmsPhoneManager.delContentMessage(getActivity(), idDelete, typeMMSSendLike);
                            likeItemDialog.dismiss();
                        }

                        @Override
                        public void falseDefaultMeaaage() {

                        }
                    });
                }
            }

            @Override
            public void onForward(String content) {
            }

            @Override
            public void onShare(String content) {
                likeItemDialog.dismiss();
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
                startActivity(Intent.createChooser(sharingIntent, "Share ..."));
            }

            @Override
            public void onInformation() {
                likeItemDialog.dismiss();
                InforDialogBlur inforDialog = InforDialogBlur.newInstance(itemMessageSendLike.getType(), itemMessageSendLike.getDate(), youNumberPhone, youName);
                inforDialog.show(getChildFragmentManager(), "infomation");
            }
        });
    }

    @Override
    public void onLongClickItemImageView(int position, int type) {
        // Long-pressing an image skips the reaction popup and goes straight to the delete dialog,
        // with that row's type and id.
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(50);
        showDialogDelete(type, realmResults.get(position).getId());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SimNoInfo simNoInfo = SimNoInfo.getInstance(getContext());
            if (simNoInfo.isSIM1Ready() && simNoInfo.isSIM2Ready()) {
                imageSim.setVisibility(View.VISIBLE);
                int pos = AppPref.getPref(getContext()).getInt(Constant.SELECT_SIM, 0);
                if (pos == 0) {
                    imageSim.setImageResource(R.drawable.sim1);
                } else {
                    imageSim.setImageResource(R.drawable.sim2);
                }
            } else {
                imageSim.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onDestroy() {
        // Clears this screen's static thread marker when it is destroyed, and the store stops
        // calling its listener.
        threadId = -1;
        if (realmResults != null) {
            realmResults.removeChangeListener(realmResultsRealmChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Custom delete dialog. Cancel only dismisses it, and OK routes the deletion by type as
     * described in its handler.
     */
    private void showDialogDelete(final int type, final long id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.custom_dialog_delete, null);

        TextIOSMedium btnCancel = view.findViewById(R.id.btn_cancel);
        TextIOSMedium btnOk = view.findViewById(R.id.btn_ok);

        builder.setView(view);
        final AlertDialog dialogDelete = builder.create();

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDelete.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 messages are deleted from the phone's message store, and only when this
                // app is the default SMS app. Other types go to the local store.
                if (type == 1) {
                    OtherUtils.checkDefaultApp(getActivity(), new OtherUtils.OnMessage() {
                        @Override
                        public void trueDefaultMeaaage() {
                            SmsPhoneManager.delContentMessage(getActivity(), id, type);
                            dialogDelete.dismiss();
                        }

                        @Override
                        public void falseDefaultMeaaage() {

                        }
                    });
                } else {
                    ((ReplyActivity) getActivity()).realmController.delContentMessage(id);
                    dialogDelete.dismiss();
                }
            }
        });

        // The window settings are applied between create and show, giving a transparent background
        // and wrap-content size so that only the custom layout is seen.
        dialogDelete.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogDelete.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogDelete.show();
    }

    /**
     * The send button stays disabled while the drawing replays, and endPaint enables it again, so
     * the drawing cannot be sent before its replay ends. sleep is passed to paintImage as its
     * delay.
     */
    private void startPaint(ArrayList<PointPaint> arrPointPaint, int sleep) {
        imgSend.setEnabled(false);
        myPaint.setArrPointPaint(arrPointPaint);
        myPaint.paintImage(sleep, new MyPaint.EndAnimationPaint() {
            @Override
            public void endPaint() {
                imgSend.setEnabled(true);
            }
        });
    }

}

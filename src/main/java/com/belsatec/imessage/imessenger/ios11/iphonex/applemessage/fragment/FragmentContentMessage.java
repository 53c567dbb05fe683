/*
 * Shows one message thread and composes replies in it. onCreate restores the thread item, then
 * onViewCreated runs initColor, initViews, initListener and checkStatusApp in that order.
 * initViews copies the shared static idThread into threadId, which initListener uses for the Realm
 * query whose change listener feeds the message ListView adapter. Text, a gallery, camera or
 * picked picture, a recording, an animated drawing or a sticker are collected in the input area.
 * handlingSentMessage or the sticker callback then routes them by network state and registerStatus
 * to the SIM path or the token path, both ending in SmsController.sentMessage with a typeMMS code.
 * Long presses on messages save the item in fields that the LikeItemDialog callbacks implemented
 * here read later.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.SimNoInfo;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ShowImageViewActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.GalleryAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.MessageDetailAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.PagerStickerAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.AsyncTackReadGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback.OnListenerItemCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.InforDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.LikeItemDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.MMSDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.RecorderDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.SelectEmoijDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.ShowEmoijDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.SimDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.AdManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.DataManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.LikeModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.MyPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.PointPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FileUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.ImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.NetworkUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.OtherUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.MyViewPager;
import com.joooonho.SelectableRoundedImageView;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.yokeyword.swipebackfragment.SwipeBackFragment;
import me.yokeyword.swipebackfragment.SwipeBackLayout;

import pl.droidsonroids.gif.GifImageView;

public class FragmentContentMessage extends SwipeBackFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, GalleryAdapter.ClickItem, OnListenerItemCallback, LikeItemDialog.OnClickLikeCopy {
    /**
     * Intent extra key under which onClickItemContentImage passes the tapped image's position to
     * ShowImageViewActivity.
     */
    public static final String KEY_IMAGE_POSITION = "KEY_IMAGE_POSITION";
    /**
     * Used in two ways: as the argument key that newInstance writes and onCreate reads back to
     * restore the thread, and as the extra that carries threadId to ShowImageViewActivity.
     */
    public static final String KEY_THREAD_ID = "KEY_THREAD_ID";
    /**
     * The thread of the most recently created instance, set by setItemThreadMessage and reset to
     * -1 when the instance showing it is destroyed. Because it is static, every instance shares
     * it. New messages stamp this value when they are sent. The Realm query uses threadId, which
     * is copied from it once in initViews.
     */
    public static long idThread = -1;
    /**
     * Recipients handed to SmsController.sentMessage. initViews fills it with exactly one entry,
     * youNumberPhone, even when that is null. It stays empty only when no thread item was set,
     * which the send paths check with their size-zero toast.
     */
    private ArrayList<String> arrNumber;
    /**
     * Gallery cells loaded by AsyncTackReadGallery and shared with GalleryAdapter by reference.
     * clickImage indexes it directly and treats index 0 as the camera-or-picker tile rather than a
     * picture pair.
     */
    private ArrayList<ItemGallery> arrayListUri;
    /**
     * Sticker picked from SelectEmoijDialog for the next send. Only sentMessageFirebase reads it,
     * shows it and resets it to null; the SIM path leaves it set.
     */
    private String bubble;
    /**
     * Route selector read by handlingSentMessage and the sticker callback. checkStatusApp sets it
     * to STATUS_NOT_REGISTER whenever the view is created, and a failed phone-number check does
     * the same.
     */
    private int registerStatus;
    /**
     * True while the input box is empty, as last reported by onTextChanged; updateMms clears it
     * when something is attached. The send button's long press does nothing while it is true.
     */
    private boolean checkVoice;

    @BindView(R.id.edtTabText)
    EditText editText;
    private SelectEmoijDialog emoijDialog;

    @BindView(R.id.frame_media)
    FrameLayout frameMedia;
    private GalleryAdapter galleryAdapter;
    /**
     * Id of the message last long-pressed in onLongClickItemContent. onDelete removes this id, so
     * it must be set before the dialog's delete callback runs.
     */
    private long idDelete;

    @BindView(R.id.image_gif)
    GifImageView imageGif;

    @BindView(R.id.image_main)
    ImageView imageMain;
    @BindView(R.id.im_sim)
    ImageView imageSim;

    @BindView(R.id.imTabTextAdd)
    ImageView imageTab;

    @BindView(R.id.im_back)
    ImageView imgBack;

    @BindView(R.id.im_tab_camera)
    ImageView imgCamera;

    @BindView(R.id.imTabTextClose)
    ImageView imgCloseImage;

    @BindView(R.id.imTabTextClosePaint)
    ImageView imgCloseImagePaint;

    @BindView(R.id.imTabTextMms)
    SelectableRoundedImageView imgSelected;

    @BindView(R.id.im_sent)
    ImageView imgSend;

    @BindView(R.id.imTabContent)
    SelectableRoundedImageView imgTabContent;

    @BindView(R.id.im_tab_emoji)
    ImageView imgTabEmoji;
    /**
     * True when the pending attachment is a picture or a drawing, and false for a recording or no
     * attachment. It selects typeMMS 1 on the SIM path, and 5 rather than 6 on the token path. The
     * close buttons, updateMms and the send paths reset it.
     */
    private boolean isImage;
    /**
     * Message captured at long press. onClickReaction finds it again by its date, and
     * onInformation reads its type and date.
     */
    private ItemMessage itemMessageSendLike;
    private ItemThreadMessage itemThreadMessage;

    @BindView(R.id.ll_media_mode)
    LinearLayout layoutMedia;

    @BindView(R.id.rl_mms_paint)
    RelativeLayout layoutPaint;

    @BindView(R.id.tab_action_bar)
    RelativeLayout layoutTitle;
    private LikeItemDialog likeItemDialog;

    @BindView(R.id.llTabContentBack)
    LinearLayout linearBack;

    @BindView(R.id.linear_emoji)
    LinearLayout linearEmoji;

    @BindView(R.id.recycler_view_content_message)
    ListView lvContent;
    private MessageDetailAdapter messageDetailAdapter;

    @BindView(R.id.view_mms_paint)
    MyPaint myPaint;
    /**
     * Raw x, in screen pixels, where the current drag on viewTouch started.
     */
    private int posX;
    /**
     * Live Realm query of this thread's messages. The adapter is built on this same collection, so
     * positions reported by adapter callbacks index it directly.
     */
    private RealmResults<ItemMessage> realmResults;
    /**
     * Kept in a field so that onDestroy can detach the same listener instance that was added.
     */
    private RealmChangeListener<RealmResults<ItemMessage>> realmChangeListener;

    @BindView(R.id.recycler_view_gallery)
    RecyclerView recyclerViewGallery;

    @BindView(R.id.rl_mms_image)
    RelativeLayout relativeMMSImage;

    @BindView(R.id.relative_show_media)
    RelativeLayout relativeShowMedia;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * This screen's own thread id, copied once from the static idThread in initViews, so a later
     * instance changing the static does not move this screen's query.
     */
    private long threadId;

    @BindView(R.id.tv_back)
    TextView txtBack;

    @BindView(R.id.tvCountText)
    TextView txtCountText;

    @BindView(R.id.tvTabContent)
    TextView txtNameContent;
    /**
     * typeMMS of the long-pressed message. onDelete compares it with 4 to choose Realm-only
     * deletion, and otherwise passes it to SmsPhoneManager.
     */
    private int typeMMSSendLike;
    /**
     * Set in clickImage just before the camera starts and read back in onActivityResult, so it
     * must still hold the file when the result arrives.
     */
    private Uri uriCamera;
    /**
     * Uri of the current attachment, set by updateMms. Both send paths read the picture from it
     * while the picture panel is visible, and the token path reads a recording's raw bytes from
     * it.
     */
    private Uri uriMms;

    @BindView(R.id.view_pager)
    MyViewPager viewPager;

    @BindView(R.id.viewTouchContent)
    View viewTouch;
    private String youName;
    private String youNumberPhone;
    /**
     * Passed to SmsController on the token route and for stickers on the registered route; the SIM
     * route passes an empty string instead.
     */
    private String token = "hihi";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Casts the host to MainActivity, as many later calls do, so this fragment only works
        // inside MainActivity.
        ControlCenter.LoadAndShow((MainActivity) getActivity(), "fragmentcontent");
        // A recreated fragment has only its arguments, so the thread item is read from the store,
        // whose controller stays open while the screen uses the item.
        if (this.itemThreadMessage == null && getArguments() != null) {
            setItemThreadMessage(new RealmController(getContext()).itemThreadMessage(getArguments().getLong(KEY_THREAD_ID)));
        }
    }

    /**
     * A number that fails checkPhoneNumber is marked STATUS_NOT_REGISTER. Either way this send
     * goes through the SIM. A valid number leaves registerStatus unchanged for the next send.
     */
    private void checkRegisterFirebase(ItemMessage itemMessage) {
        if (!HelpUtils.checkPhoneNumber(this.youNumberPhone)) {
            this.registerStatus = Constant.STATUS_NOT_REGISTER;
        }
        sendMessageSim(itemMessage, true);
    }

    /**
     * Called last in onViewCreated, so every new view starts with the status whose branch in
     * handlingSentMessage sends through the SIM.
     */
    private void checkStatusApp() {
        this.registerStatus = Constant.STATUS_NOT_REGISTER;
    }

    /**
     * Validates the draft, builds an ItemMessage from it, then hands it to the route chosen by
     * network state and registerStatus. Each rejection shows a toast and leaves the draft
     * untouched. What is visible in the picture and drawing panels later decides what the chosen
     * path attaches.
     */
    private void handlingSentMessage() {
        String text = this.editText.getText().toString();
        if (this.youNumberPhone == null) {
            Toast.makeText(getActivity(), R.string.error_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // A message needs either text or a visible picture or drawing panel.
        if (text.isEmpty() && this.relativeMMSImage.getVisibility() == View.GONE && this.layoutPaint.getVisibility() == View.GONE) {
            Toast.makeText(getActivity(), R.string.the_recording_next_version, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when the thread item was missing in initViews, since otherwise the list
        // holds one number.
        if (this.arrNumber.size() == 0) {
            Toast.makeText(getContext(), R.string.error_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        ItemMessage itemMessage = new ItemMessage();
        // isImage is copied now; the send path reads the panels and the field again to set typeMMS
        // and the attachment bytes.
        itemMessage.setImage(this.isImage);
        itemMessage.setDate(System.currentTimeMillis());
        if (!text.isEmpty()) {
            itemMessage.setBody(text);
        } else {
            itemMessage.setBody("");
        }
        // Stamps the shared static idThread, not threadId; the two match while this screen is the
        // most recently created one.
        itemMessage.setThreadId(idThread);
        // The id comes from the clock like the date, but in a second call, so it can be one
        // millisecond later than the date.
        itemMessage.setId(System.currentTimeMillis());
        // When online, the route depends on registerStatus. When offline, the message always goes through
        // the SIM with connected false, which picks the "not connected" wording if a picture has to be
        // dropped.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (this.registerStatus == Constant.STATUS_NOT_CHECK) {
                checkRegisterFirebase(itemMessage);
            } else if (this.registerStatus == Constant.STATUS_REGISTER) {
                sentMessageFirebase(itemMessage);
            } else if (this.registerStatus == Constant.STATUS_NOT_REGISTER) {
                sendMessageSim(itemMessage, true);
            }
            return;
        }
        sendMessageSim(itemMessage, false);
    }

    /**
     * Opens the gallery strip in the media panel. If the keyboard was open, the panel work waits
     * 400 ms so it starts after the keyboard has gone; otherwise it is posted with no delay.
     */
    private void handlingTabCamera() {
        boolean hadKeyboard = UIHelpers.closeSoftKeyboard(getActivity());
        this.editText.clearFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FragmentContentMessage.this.relativeShowMedia.getVisibility() == View.GONE) {
                    FragmentContentMessage.this.relativeShowMedia.startAnimation(AnimationUtils.loadAnimation(FragmentContentMessage.this.getContext(), R.anim.slide_in));
                    FragmentContentMessage.this.relativeShowMedia.setVisibility(View.VISIBLE);
                }
                FragmentContentMessage.this.frameMedia.setVisibility(View.GONE);
                FragmentContentMessage.this.linearEmoji.setVisibility(View.GONE);
                FragmentContentMessage.this.recyclerViewGallery.setVisibility(View.VISIBLE);
                FragmentContentMessage.this.recyclerViewGallery.setLayoutManager(new LinearLayoutManager(FragmentContentMessage.this.getActivity(), LinearLayoutManager.HORIZONTAL, false));
                // Every tap starts a fresh gallery read. On completion the shared list is cleared
                // and refilled and a new adapter is bound, so results from earlier reads are never
                // appended to.
                new AsyncTackReadGallery(FragmentContentMessage.this.getContext(), new AsyncTackReadGallery.ReadGalleryComplete() {
                    @Override
                    public void loadComplete(ArrayList<ItemGallery> items) {
                        FragmentContentMessage.this.arrayListUri.clear();
                        FragmentContentMessage.this.arrayListUri.addAll(items);
                        FragmentContentMessage.this.galleryAdapter = new GalleryAdapter(FragmentContentMessage.this.getContext(), FragmentContentMessage.this.arrayListUri, FragmentContentMessage.this);
                        FragmentContentMessage.this.recyclerViewGallery.setAdapter(FragmentContentMessage.this.galleryAdapter);
                    }
                }).execute();
            }
        }, hadKeyboard ? 400 : 0);
    }

    /**
     * Same delayed opening as handlingTabCamera, but it shows the sticker pager area instead of
     * the gallery strip.
     */
    private void handlingTabEmoji() {
        boolean hadKeyboard = UIHelpers.closeSoftKeyboard(getActivity());
        this.editText.clearFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (FragmentContentMessage.this.relativeShowMedia.getVisibility() == View.GONE) {
                    FragmentContentMessage.this.relativeShowMedia.startAnimation(AnimationUtils.loadAnimation(FragmentContentMessage.this.getContext(), R.anim.slide_in));
                    FragmentContentMessage.this.relativeShowMedia.setVisibility(View.VISIBLE);
                }
                FragmentContentMessage.this.recyclerViewGallery.setVisibility(View.GONE);
                FragmentContentMessage.this.linearEmoji.setVisibility(View.VISIBLE);
                FragmentContentMessage.this.frameMedia.setVisibility(View.GONE);
            }
        }, hadKeyboard ? 400 : 0);
    }

    /**
     * Applies the current theme. Under CATO_COLOR a stored background Uri, if any, takes the place
     * of the flat background and header colours. Under CATO_IMAGE the background image is always
     * used, and an empty contact photo falls back to the theme avatar. Title and icon colours are
     * applied for any category. It reads itemThreadMessage, so onCreate must have restored it.
     */
    private void initColor() {
        try {
            ThemeControler theme = ThemeControler.getInstance();
            if (theme.getCato().equals(Constant.CATO_COLOR)) {
                if (AppPref.getPref(getContext()).getString(Constant.URI_BACKGROUND, "").equals("")) {
                    this.imageMain.setBackgroundColor(theme.getColorBackground());
                    this.layoutTitle.setBackgroundColor(theme.getColorHeader());
                } else {
                    ThemeControler.loadImageToLayout(getContext(), this.imageMain, ((MainActivity) getActivity()).bitmapBG);
                }
                // Any load failure shows ic_contact_dark in place of the contact photo.
                Glide.with(getContext()).load(Uri.parse(this.itemThreadMessage.getUriPhoto())).asBitmap().error(R.drawable.ic_contact_dark).into(this.imgTabContent);
            } else if (theme.getCato().equals(Constant.CATO_IMAGE)) {
                ThemeControler.loadImageToLayout(getContext(), this.imageMain, ((MainActivity) getActivity()).bitmapBG);
                if (!this.itemThreadMessage.getUriPhoto().equals("")) {
                    Glide.with(getContext()).load(Uri.parse(this.itemThreadMessage.getUriPhoto())).asBitmap().error(R.drawable.ic_contact_dark).into(this.imgTabContent);
                } else {
                    ThemeControler.loadImageToImageView(getContext(), this.imgTabContent, Constant.ICON_AVATAR_THEME);
                }
            }
            this.txtNameContent.setTextColor(theme.getColorTitleSms());
            // Icons are tinted only for themes whose icons are not transparent.
            if (!theme.checkTransparentIcon()) {
                this.imgBack.setColorFilter(theme.getColorIcon());
                this.txtBack.setTextColor(theme.getColorIcon());
            }
        } catch (Exception e) {
            // Broken theme: fall back to the default one and restart the activity
            AppPref.getPref(getContext()).putString(Constant.NEW_THEME, Constant.DEFAULT_THEME);
            // The activity is relaunched with its own intent, so the new instance sees the same
            // extras and the default theme just stored.
            Intent intent = getActivity().getIntent();
            FileUtils.clearThemeOld(getContext());
            getActivity().finish();
            startActivity(intent);
        }
    }

    /**
     * Wires the data source and every input of the screen. The Realm query is built from threadId,
     * so initViews must have run first.
     */
    private void initListener() {
        this.realmChangeListener = new RealmChangeListener<RealmResults<ItemMessage>>() {
            @Override
            public void onChange(RealmResults<ItemMessage> results) {
                // Messages of type 3 are deleted from the store as soon as they appear. Walking
                // from the end keeps the indices still to be visited valid if a deletion shrinks
                // the live results.
                for (int index = results.size() - 1; index >= 0; index--) {
                    if (results.get(index).getType() == 3) {
                        ((MainActivity) FragmentContentMessage.this.getActivity()).realmController.delContentMessage(results.get(index).getId());
                    }
                }
                // The adapter is created on the first notification only. Later notifications reuse
                // it: they scroll to the last row and refresh it.
                if (FragmentContentMessage.this.messageDetailAdapter == null) {
                    FragmentContentMessage.this.messageDetailAdapter = new MessageDetailAdapter(FragmentContentMessage.this.getContext(), android.R.layout.simple_list_item_1, results);
                    FragmentContentMessage.this.messageDetailAdapter.setOnListenerItemCallback(FragmentContentMessage.this);
                    FragmentContentMessage.this.lvContent.setAdapter(FragmentContentMessage.this.messageDetailAdapter);
                    // Scrolls to the newest message; with 12 messages the selection is index 11.
                    FragmentContentMessage.this.lvContent.setSelection(FragmentContentMessage.this.realmResults.size() - 1);
                    return;
                }
                FragmentContentMessage.this.lvContent.setSelection(FragmentContentMessage.this.realmResults.size() - 1);
                FragmentContentMessage.this.messageDetailAdapter.notifyDataSetChanged();
            }
        };
        // Starts the live query; the listener above runs on each change to it.
        this.realmResults = ((MainActivity) getActivity()).realmController.getAllMessageWithThreadId(this.threadId);
        this.realmResults.addChangeListener(this.realmChangeListener);
        this.editText.addTextChangedListener(this);
        this.imgSend.setOnClickListener(this);
        this.imgCamera.setOnClickListener(this);
        this.linearBack.setOnClickListener(this);
        this.imgTabEmoji.setOnClickListener(this);
        this.editText.setOnFocusChangeListener(this);
        this.imgCloseImage.setOnClickListener(this);
        this.imgCloseImagePaint.setOnClickListener(this);
        this.imgTabContent.setOnClickListener(this);
        this.imageTab.setOnClickListener(this);
        this.imageSim.setOnClickListener(this);
        // The sticker picker opens on long press only when text has been typed and no gallery
        // picture is attached. Opening it consumes the long press, so no click sends the text on
        // release; otherwise the press stays unconsumed and the release clicks as usual.
        this.imgSend.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (FragmentContentMessage.this.checkVoice || FragmentContentMessage.this.relativeMMSImage.getVisibility() == View.VISIBLE) {
                    return false;
                }
                FragmentContentMessage.this.openDialogEmoji();
                return true;
            }
        });
        // Tapping the gif hides it and requests an interstitial ad.
        this.imageGif.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentContentMessage.this.imageGif.setVisibility(View.GONE);
                AdManager.getInstance().adInterstitial();
                ControlCenter.LoadAndShow(FragmentContentMessage.this.getActivity(), "gif_ads");
            }
        });
        // Horizontal drag shifts the message list to reveal the dates, capped at text_date_move
        this.viewTouch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                // The starting raw x is recorded here so each later move is measured from where the
                // finger first landed.
                if (action == MotionEvent.ACTION_DOWN) {
                    FragmentContentMessage.this.posX = (int) motionEvent.getRawX();
                } else if (action == MotionEvent.ACTION_UP) {
                    // Releasing the finger snaps the rows back to offset 0, which hides the dates
                    // again.
                    if (FragmentContentMessage.this.messageDetailAdapter != null) {
                        FragmentContentMessage.this.messageDetailAdapter.setChangeLayout(0);
                    }
                } else if (action == MotionEvent.ACTION_MOVE) {
                    // The offset is half the leftward travel. Example: down at raw x 500 and moved
                    // to 300 gives (500 - 300) / 2 = 100 px, which is then capped at
                    // text_date_move. A rightward drag gives a negative value, which is clamped to
                    // 0.
                    int offset = (int) ((FragmentContentMessage.this.posX - motionEvent.getRawX()) / 2.0f);
                    if (offset > FragmentContentMessage.this.getActivity().getResources().getDimension(R.dimen.text_date_move)) {
                        offset = (int) FragmentContentMessage.this.getActivity().getResources().getDimension(R.dimen.text_date_move);
                    }
                    if (offset < 0) {
                        offset = 0;
                    }
                    if (FragmentContentMessage.this.messageDetailAdapter != null) {
                        FragmentContentMessage.this.messageDetailAdapter.setChangeLayout(offset);
                    }
                }
                // Returning true for every event, including ACTION_DOWN, makes this view receive
                // the following MOVE and UP events and keeps them from the views below.
                return true;
            }
        });
        ((MainActivity) getActivity()).setOnListenerStickerActivity(new MainActivity.OnListenerStickerActivity() {
            @Override
            public void onClickSticker(String stickerPath) {
                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setImage(FragmentContentMessage.this.isImage);
                itemMessage.setDate(System.currentTimeMillis());
                itemMessage.setBody(stickerPath);
                itemMessage.setThreadId(FragmentContentMessage.idThread);
                itemMessage.setId(System.currentTimeMillis());
                boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(FragmentContentMessage.this.getContext());
                itemMessage.setTypeMMS(8);
                // With no recipient only a toast is shown and nothing is sent.
                if (FragmentContentMessage.this.arrNumber.size() == 0) {
                    Toast.makeText(FragmentContentMessage.this.getContext(), "Enter number. Please.", Toast.LENGTH_SHORT).show();
                } else if (isNetworkAvailable) {
                    if (FragmentContentMessage.this.registerStatus == Constant.STATUS_NOT_CHECK) {
                        if (!HelpUtils.checkPhoneNumber(FragmentContentMessage.this.youNumberPhone)) {
                            FragmentContentMessage.this.registerStatus = Constant.STATUS_NOT_REGISTER;
                        }
                        FragmentContentMessage.this.sentStickerMMS(itemMessage, stickerPath, true);
                    } else if (FragmentContentMessage.this.registerStatus == Constant.STATUS_REGISTER) {
                        SmsController.sentMessage(FragmentContentMessage.this.getContext(), itemMessage, FragmentContentMessage.this.arrNumber, 1L, FragmentContentMessage.this.token, "");
                    } else if (FragmentContentMessage.this.registerStatus == Constant.STATUS_NOT_REGISTER) {
                        FragmentContentMessage.this.sentStickerMMS(itemMessage, stickerPath, true);
                    }
                } else {
                    FragmentContentMessage.this.sentStickerMMS(itemMessage, stickerPath, false);
                }
            }
        });
    }

    /**
     * Resets the input area, then loads the thread's number, name and sticker pager. Everything
     * after the first few lines runs only when a thread item is present, so without one arrNumber
     * stays empty and no pager is set up.
     */
    private void initViews() {
        this.myPaint.setTouchActive(false);
        this.editText.requestFocus();
        this.relativeShowMedia.setVisibility(View.GONE);
        this.relativeMMSImage.setVisibility(View.GONE);
        this.layoutPaint.setVisibility(View.GONE);
        // The copy happens here, before initListener builds the Realm query from threadId.
        this.threadId = idThread;
        this.arrayListUri = new ArrayList<>();
        this.arrNumber = new ArrayList<>();
        if (this.itemThreadMessage != null) {
            if (this.itemThreadMessage.getNumber() != null) {
                this.youNumberPhone = HelpUtils.convertNumberToNothing(this.itemThreadMessage.getNumber(), getContext());
            }
            // The number is added even when it is null, so arrNumber holds one entry whenever
            // there is a thread item.
            this.arrNumber.add(this.youNumberPhone);
            this.youName = this.itemThreadMessage.getName();
            if (this.youName != null && !this.youName.equals("")) {
                this.txtNameContent.setText(this.youName);
            } else {
                // With no stored name, the number is shown as the title.
                this.txtNameContent.setText(this.youNumberPhone);
            }
            // The pager reports three things back through this callback: a ready picture to
            // attach, a list of paint points to animate in the drawing panel, and a flag that is
            // forwarded to setPagingEnabled.
            PagerStickerAdapter pagerStickerAdapter = new PagerStickerAdapter(getActivity().getSupportFragmentManager(), idThread, new FragmentPaint.SentMedia() {
                @Override
                public void sentImage(Uri uri) {
                    FragmentContentMessage.this.updateMms(uri, true);
                }

                @Override
                public void sentMedia(ArrayList<PointPaint> points, int idImage) {
                    // A drawing counts as an image. Showing the paint panel hides the picture
                    // panel, so only one attachment is visible at a time.
                    FragmentContentMessage.this.isImage = true;
                    FragmentContentMessage.this.imgSend.setImageResource(R.drawable.ic_sent);
                    FragmentContentMessage.this.layoutPaint.setVisibility(View.VISIBLE);
                    FragmentContentMessage.this.relativeMMSImage.setVisibility(View.GONE);
                    FragmentContentMessage.this.startPaint(points, idImage);
                }

                @Override
                public void setTouch(boolean enabled) {
                    FragmentContentMessage.this.viewPager.setPagingEnabled(enabled);
                }
            }, 1111);
            // Restores the sticker page saved by onPageSelected, defaulting to page 0.
            int stickerPage = AppPref.getPref(getContext()).getInt(Constant.INDEX_STICKER, 0);
            this.viewPager.setAdapter(pagerStickerAdapter);
            this.tabLayout.setupWithViewPager(this.viewPager);
            this.viewPager.setCurrentItem(stickerPage);
            this.viewPager.setPagingEnabled(true);
            this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
            this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    AppPref.getPref(FragmentContentMessage.this.getContext()).putInt(Constant.INDEX_STICKER, position);
                }
            });
            // Each tab gets a custom icon view. getTabAt(i) returns a tab only if the adapter has
            // at least as many pages as there are icons.
            for (int i = 0; i < ImageUtils.imageIconTabLayout.length; i++) {
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.custom_icon_sticker, null);
                ImageView imageView = tabView.findViewById(R.id.img_icon);
                Glide.with(getContext()).load(ImageUtils.imageIconTabLayout[i]).into(imageView);
                this.tabLayout.getTabAt(i).setCustomView(tabView);
            }
        }
    }

    /**
     * The thread item must not be null. Its thread id is also kept in the arguments bundle, from
     * which onCreate reads the item back when the system recreates the fragment.
     */
    public static FragmentContentMessage newInstance(ItemThreadMessage itemThreadMessage) {
        FragmentContentMessage fragmentContentMessage = new FragmentContentMessage();
        fragmentContentMessage.setItemThreadMessage(itemThreadMessage);
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_THREAD_ID, itemThreadMessage.getThreadId());
        fragmentContentMessage.setArguments(bundle);
        return fragmentContentMessage;
    }

    /**
     * Builds the sticker picker once and reuses it afterwards. Picking a sticker stores it in
     * bubble and sends the current draft at once through handlingSentMessage. The short vibration
     * marks the long press.
     */
    private void openDialogEmoji() {
        if (this.emoijDialog == null) {
            this.emoijDialog = new SelectEmoijDialog(getContext());
            this.emoijDialog.setCancelable(true);
            this.emoijDialog.setOnClickItem(new SelectEmoijDialog.OnClickItem() {
                @Override
                public void onClick(int position) {
                    FragmentContentMessage.this.bubble = DataManager.getInstance().getListSticker()[position];
                    FragmentContentMessage.this.handlingSentMessage();
                }
            });
        }
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        this.emoijDialog.show();
    }

    /**
     * SIM route. A draft with neither panel visible becomes typeMMS 0. With a panel visible,
     * mobile data is required: a picture or drawing becomes typeMMS 1 with its bitmap bytes, while
     * a recording sets no type or data here. Sending then happens only if the app is the default
     * messaging app. Text goes out at once, while a picture draft first asks whether to send
     * without it.
     */
    private void sendMessageSim(final ItemMessage itemMessage, final boolean connected) {
        if (HelpUtils.isSimSupport(getContext())) {
            if (this.relativeMMSImage.getVisibility() == View.GONE && this.layoutPaint.getVisibility() == View.GONE) {
                itemMessage.setTypeMMS(0);
            } else {
                if (!NetworkUtils.isMobileDataEnable(getContext())) {
                    Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (this.isImage) {
                    itemMessage.setTypeMMS(1);
                    Bitmap bitmap = null;
                    if (this.relativeMMSImage.getVisibility() == View.VISIBLE) {
                        try {
                            // The picture is read from uriMms and passed through getResizedBitmap
                            // with 500, where the token path uses 600.
                            bitmap = SoundAndImageUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uriMms), 500);
                        } catch (IOException e) {
                            // A picture that cannot be read is not sent as an empty MMS
                            e.printStackTrace();
                            Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // A visible drawing replaces the picture bitmap, though updateMms and
                    // sentMedia keep only one panel visible at a time.
                    if (this.layoutPaint.getVisibility() == View.VISIBLE) {
                        bitmap = SoundAndImageUtils.getBitmapFromView(this.myPaint);
                    }
                    if (bitmap != null) {
                        itemMessage.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                    }
                }
            }
            OtherUtils.checkDefaultApp(getContext(), new OtherUtils.OnMessage() {
                @Override
                public void falseDefaultMeaaage() {
                }

                @Override
                public void trueDefaultMeaaage() {
                    // Without an image, the message is sent as it is and the input is cleared.
                    if (!FragmentContentMessage.this.isImage) {
                        SmsController.sentMessage(FragmentContentMessage.this.getContext(), itemMessage, FragmentContentMessage.this.arrNumber, 1L, "", "");
                        FragmentContentMessage.this.editText.setText("");
                        return;
                    }
                    // connected only picks between the two wordings of the confirmation.
                    String message = connected ? FragmentContentMessage.this.getContext().getResources().getString(R.string.picture_not_sent) : FragmentContentMessage.this.getContext().getResources().getString(R.string.picture_not_sent_not_connect);
                    MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
                        @Override
                        public void onClickYes() {
                            // Confirming clears the image flag and both panels before sending, so
                            // the next draft starts without an attachment; declining leaves the
                            // draft untouched.
                            FragmentContentMessage.this.isImage = false;
                            if (FragmentContentMessage.this.relativeMMSImage.getVisibility() == View.VISIBLE) {
                                FragmentContentMessage.this.relativeMMSImage.setVisibility(View.GONE);
                            }
                            if (FragmentContentMessage.this.layoutPaint.getVisibility() == View.VISIBLE) {
                                FragmentContentMessage.this.layoutPaint.setVisibility(View.GONE);
                            }
                            FragmentContentMessage.this.imgSend.setImageResource(R.drawable.ic_sent_void);
                            FragmentContentMessage.this.editText.setText("");
                            SmsController.sentMessage(FragmentContentMessage.this.getContext(), itemMessage, FragmentContentMessage.this.arrNumber, 1L, "", "");
                        }

                        @Override
                        public void onClickNo() {
                        }
                    }, message).show(FragmentContentMessage.this.getFragmentManager(), "mms");
                }
            });
            return;
        }
        // With no SIM, the notice is shown only while the fragment is attached, since the child
        // fragment manager and the resources need a host.
        if (isAdded()) {
            HelpUtils.showDialogFree(getChildFragmentManager(), getResources().getString(R.string.not_sim));
        }
    }

    /**
     * Token route. typeMMS is 4 for text only, 5 for a picture or drawing, and 6 for a non-image
     * attachment such as a recording, whose raw bytes are read from uriMms. Any attachment panel
     * is hidden afterwards and the input cleared, so the next draft starts empty.
     */
    private void sentMessageFirebase(ItemMessage itemMessage) {
        if (this.relativeMMSImage.getVisibility() == View.GONE && this.layoutPaint.getVisibility() == View.GONE) {
            itemMessage.setTypeMMS(4);
        } else {
            Bitmap bitmap = null;
            if (this.isImage) {
                itemMessage.setTypeMMS(5);
                if (this.relativeMMSImage.getVisibility() == View.VISIBLE) {
                    try {
                        bitmap = SoundAndImageUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uriMms), 600);
                    } catch (IOException e) {
                        // A picture that cannot be read is not sent as an empty MMS
                        e.printStackTrace();
                        Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (this.layoutPaint.getVisibility() == View.VISIBLE) {
                    bitmap = SoundAndImageUtils.getBitmapFromView(this.myPaint);
                }
                if (bitmap != null) {
                    itemMessage.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                }
                // Cleared because the picture is consumed by this send; in the typeMMS 6 branch
                // isImage is already false.
                this.isImage = false;
            } else {
                itemMessage.setTypeMMS(6);
                try {
                    // A failed read only logs the error; the message is still sent, without data.
                    itemMessage.setDataMMS(SoundAndImageUtils.readBytes(getContext().getContentResolver().openInputStream(this.uriMms)));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (this.relativeMMSImage.getVisibility() == View.VISIBLE) {
                this.relativeMMSImage.setVisibility(View.GONE);
            }
            if (this.layoutPaint.getVisibility() == View.VISIBLE) {
                this.layoutPaint.setVisibility(View.GONE);
            }
        }
        // A pending sticker is previewed and sent with the message, then cleared so that it
        // applies to this send only.
        if (this.bubble != null) {
            ShowEmoijDialog showEmoijDialog = new ShowEmoijDialog(App.getContext(), this.bubble, itemMessage.getBody());
            // The dialog is built on the application context, which has no activity window, so its
            // window type is set to a system alert before show.
            showEmoijDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            showEmoijDialog.show();
            SmsController.sentMessage(getContext(), itemMessage, this.arrNumber, 1L, this.token, this.bubble);
            this.bubble = null;
        } else {
            SmsController.sentMessage(getContext(), itemMessage, this.arrNumber, 1L, this.token, "");
        }
        this.editText.setText("");
    }

    /**
     * Confirms deleting one message. type 1 deletes it from the system message store, and only
     * after the app is confirmed as the default messaging app. Any other type deletes the Realm
     * copy. In the non-default case the dialog stays open.
     */
    private void showDialogDelete(final int type, final long id) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.custom_dialog_delete, null);
        View btnCancel = dialogView.findViewById(R.id.btn_cancel);
        View btnOk = dialogView.findViewById(R.id.btn_ok);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    OtherUtils.checkDefaultApp(FragmentContentMessage.this.getActivity(), new OtherUtils.OnMessage() {
                        @Override
                        public void falseDefaultMeaaage() {
                        }

                        @Override
                        public void trueDefaultMeaaage() {
                            SmsPhoneManager.delContentMessage(FragmentContentMessage.this.getActivity(), id, type);
                            dialog.dismiss();
                        }
                    });
                } else {
                    ((MainActivity) FragmentContentMessage.this.getActivity()).realmController.delContentMessage(id);
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The window's background is made transparent so only the inflated layout is drawn.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void showDialogRecorder() {
        new RecorderDialog(getContext(), new RecorderDialog.RecorderResult() {
            @Override
            public void resultVoice(String path) {
                // A recording is passed with isImage false, so it is stored as a non-image attachment
                // and sent as typeMMS 6 on the token path.
                FragmentContentMessage.this.updateMms(Uri.fromFile(new File(path)), false);
            }
        }).show();
    }

    /**
     * The send button is disabled while the paint points animate and re-enabled in endPaint, so a
     * send cannot capture the drawing panel half-drawn.
     */
    private void startPaint(ArrayList<PointPaint> points, int idImage) {
        this.imgSend.setEnabled(false);
        this.myPaint.setArrPointPaint(points);
        this.myPaint.paintImage(idImage, new MyPaint.EndAnimationPaint() {
            @Override
            public void endPaint() {
                FragmentContentMessage.this.imgSend.setEnabled(true);
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Index 0 is the camera-or-picker tile; top true opens the camera and top false opens the document
     * picker. For other indices, each gallery cell holds two images, and top chooses the top one
     * over the bottom one.
     */
    @Override
    public void clickImage(int position, boolean top) {
        if (position == 0) {
            if (top) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Captures go to a message folder under external storage; mkdirs creates it on
                // first use.
                File folder = new File(Environment.getExternalStorageDirectory().toString() + "/message");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The timestamp in the name gives each capture its own file: Message_, then the
                // current milliseconds, then .jpg.
                File photoFile = new File(folder, "Message_" + System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // The output file Uri is kept because the camera writes to it and returns no data
                // for TAKE_PICTURE.
                this.uriCamera = Uri.fromFile(photoFile);
                // The camera is launched through the activity, so the result for TAKE_PICTURE goes to
                // the activity's onActivityResult. It reaches this fragment's handler only if the
                // activity passes it on.
                getActivity().startActivityForResult(intent, Constant.TAKE_PICTURE);
                return;
            }
            Intent pickIntent = new Intent();
            pickIntent.setType("image/*");
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
            // The picker is started from the fragment, so its SELECT_IMAGE result comes back to this
            // fragment's onActivityResult.
            startActivityForResult(Intent.createChooser(pickIntent, "Select image"), Constant.SELECT_IMAGE);
            return;
        }
        if (top) {
            // uriTop and uriBottom are file paths, turned into file Uris before being attached as
            // a picture.
            updateMms(Uri.fromFile(new File(this.arrayListUri.get(position).uriTop)), true);
        } else {
            updateMms(Uri.fromFile(new File(this.arrayListUri.get(position).uriBottom)), true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results leave the current attachment unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.TAKE_PICTURE) {
                updateMms(this.uriCamera, true);
            } else if (requestCode == Constant.SELECT_IMAGE && intent != null) {
                updateMms(intent.getData(), true);
            }
        }
    }

    /**
     * Single dispatcher for the fragment's clickable views, matched by view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imTabContent:
                // Opens the contact details on top of this screen through MainActivity, passing
                // the thread's name and photo along with youNumberPhone.
                FragmentDetailContact fragment = FragmentDetailContact.newInstance(this.itemThreadMessage.getName(), this.youNumberPhone, this.itemThreadMessage.getUriPhoto());
                ((MainActivity) getActivity()).addFragmentAnimation(fragment, MainActivity.TAG_FRAGMENT_DETAIL_CONTACT);
                return;
            // Shows the media bar in place of the add button, then triggers the sticker tab as if
            // tapped, so the panel opens on stickers.
            case R.id.imTabTextAdd:
                this.editText.clearFocus();
                this.layoutMedia.setVisibility(View.VISIBLE);
                this.imageTab.setVisibility(View.GONE);
                this.imgTabEmoji.performClick();
                return;
            // Drops the picture attachment. The send icon returns to its empty look only if no
            // text is left.
            case R.id.imTabTextClose:
                this.isImage = false;
                this.relativeMMSImage.setVisibility(View.GONE);
                if (this.editText.getText().toString().length() == 0) {
                    this.imgSend.setImageResource(R.drawable.ic_sent_void);
                }
                break;
            case R.id.imTabTextClosePaint:
                this.isImage = false;
                this.layoutPaint.setVisibility(View.GONE);
                if (this.editText.getText().toString().length() == 0) {
                    this.imgSend.setImageResource(R.drawable.ic_sent_void);
                }
                break;
            case R.id.im_sent:
                handlingSentMessage();
                return;
            // The dialog's callback here only swaps the SIM icon; onResume rereads SELECT_SIM to
            // choose the icon.
            case R.id.im_sim:
                SimDialog simDialog = new SimDialog(getContext());
                simDialog.setOnClickItem(new SimDialog.OnClickItem() {
                    @Override
                    public void onClick(int simIndex) {
                        if (simIndex == 0) {
                            FragmentContentMessage.this.imageSim.setImageResource(R.drawable.sim1);
                        } else {
                            FragmentContentMessage.this.imageSim.setImageResource(R.drawable.sim2);
                        }
                    }
                });
                simDialog.show();
                return;
            case R.id.im_tab_camera:
                this.imgCamera.setImageResource(R.drawable.ic_media_camera_selected);
                this.imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
                handlingTabCamera();
                return;
            case R.id.im_tab_emoji:
                this.imgCamera.setImageResource(R.drawable.ic_media_camera);
                this.imgTabEmoji.setImageResource(R.drawable.ic_media_emoji_selected);
                handlingTabEmoji();
                return;
            case R.id.llTabContentBack:
                UIHelpers.closeSoftKeyboard(getActivity());
                getActivity().onBackPressed();
                return;
            default:
                return;
        }
    }

    /**
     * Opens the full-screen viewer with this thread and the tapped position, using the tapped view
     * for a shared-element transition named showImage.
     */
    @Override
    public void onClickItemContentImage(int position, ImageView imageView) {
        Intent intent = new Intent(getActivity(), ShowImageViewActivity.class);
        intent.putExtra(KEY_THREAD_ID, this.threadId);
        intent.putExtra(KEY_IMAGE_POSITION, position);
        startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView, "showImage").toBundle());
    }

    /**
     * Stores the reaction on the long-pressed message, found by its date, through a short-lived
     * RealmController that is closed right after.
     */
    @Override
    public void onClickReaction(String reaction) {
        RealmController realmController = new RealmController(getContext());
        realmController.updateLikeMessage(this.itemMessageSendLike.getDate(), reaction);
        this.likeItemDialog.dismiss();
        realmController.closeRealm();
    }

    /**
     * Copies the text to the system clipboard as plain clip data, then closes the dialog.
     */
    @Override
    public void onCopy(String text) {
        ((ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copied", text));
        this.likeItemDialog.dismiss();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds every @BindView field here, so none of them may be used before
        // onCreateView. The returned view is the swipe-back wrapper around the layout.
        View view = inflater.inflate(R.layout.fragment_content_message, container, false);
        ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }

    /**
     * With typeMMS 4 only the Realm copy is removed. Other types are removed from the system
     * message store, and only when the app is the default messaging app; otherwise nothing is
     * deleted and the dialog stays open.
     */
    @Override
    public void onDelete() {
        if (this.typeMMSSendLike == 4) {
            ((MainActivity) getActivity()).realmController.delContentMessage(this.idDelete);
            this.likeItemDialog.dismiss();
            return;
        }
        OtherUtils.checkDefaultApp(getActivity(), new OtherUtils.OnMessage() {
            @Override
            public void falseDefaultMeaaage() {
            }

            @Override
            public void trueDefaultMeaaage() {
                SmsPhoneManager.delContentMessage(FragmentContentMessage.this.getActivity(), FragmentContentMessage.this.idDelete, FragmentContentMessage.this.typeMMSSendLike);
                FragmentContentMessage.this.likeItemDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        // The shared static is reset only while it still holds this screen's thread, so a screen
        // created after this one keeps its own. The store stops calling this screen's listener.
        if (idThread == this.threadId) {
            idThread = -1L;
        }
        if (this.realmResults != null) {
            this.realmResults.removeChangeListener(this.realmChangeListener);
        }
        super.onDestroy();
    }

    /**
     * Focusing the input collapses the media bar and panel and resets both tab icons; losing focus
     * changes nothing.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.layoutMedia.setVisibility(View.GONE);
            this.imageTab.setVisibility(View.VISIBLE);
            this.imgCamera.setImageResource(R.drawable.ic_media_camera);
            this.imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
            this.relativeShowMedia.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the dialog, then hands the text to MainActivity's forward flow.
     */
    @Override
    public void onForward(String text) {
        this.likeItemDialog.dismiss();
        ((MainActivity) getActivity()).openForward(text);
    }

    /**
     * Shows details of the long-pressed message, its type and date, together with the contact's
     * number and name.
     */
    @Override
    public void onInformation() {
        this.likeItemDialog.dismiss();
        InforDialogBlur.newInstance(this.itemMessageSendLike.getType(), this.itemMessageSendLike.getDate(), this.youNumberPhone, this.youName).show(getChildFragmentManager(), "infomation");
    }

    /**
     * Both x and y are summed over a fixed chain of ancestors: two levels for x and four for y.
     * The item layout must keep that nesting depth, or getParent() yields a non-View or null. position
     * indexes realmResults, and typeMMS decides in onDelete whether deletion goes to Realm only.
     */
    @Override
    public void onLongClickItemContent(int position, View view, int viewType, int typeMMS) {
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        float x = ((View) view.getParent()).getX() + ((View) view.getParent().getParent()).getX() + view.getX();
        int y = (int) (((View) view.getParent()).getY() + ((View) view.getParent().getParent()).getY() + ((View) view.getParent().getParent().getParent()).getY() + ((View) view.getParent().getParent().getParent().getParent()).getY() + view.getY());
        this.typeMMSSendLike = typeMMS;
        // The body, the item and its id are saved for the dialog callbacks, which run later and
        // receive no position.
        String body = this.realmResults.get(position).getBody();
        this.itemMessageSendLike = this.realmResults.get(position);
        this.idDelete = this.realmResults.get(position).getId();
        LikeModel likeModel = new LikeModel(body, (int) x, y, viewType);
        this.likeItemDialog = new LikeItemDialog(getContext(), getActivity(), likeModel, typeMMS);
        this.likeItemDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        this.likeItemDialog.show();
        this.likeItemDialog.setOnClickLikeCopy(this);
    }

    @Override
    public void onLongClickItemImageView(int position, int typeMMS) {
        ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(50L);
        // typeMMS is passed on as the dialog's type, where 1 selects deletion from the system message
        // store.
        showDialogDelete(typeMMS, this.realmResults.get(position).getId());
    }

    /**
     * From API 22, the SIM selector is shown only when both SIMs are ready, with its icon matching
     * the stored SELECT_SIM choice: 0 gives sim1 and anything else gives sim2. Otherwise it is
     * hidden. Below API 22 its visibility stays as laid out.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SimNoInfo simInfo = SimNoInfo.getInstance(getContext());
            if (simInfo.isSIM1Ready() && simInfo.isSIM2Ready()) {
                this.imageSim.setVisibility(View.VISIBLE);
                if (AppPref.getPref(getContext()).getInt(Constant.SELECT_SIM, 0) == 0) {
                    this.imageSim.setImageResource(R.drawable.sim1);
                    return;
                } else {
                    this.imageSim.setImageResource(R.drawable.sim2);
                    return;
                }
            }
            this.imageSim.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    /**
     * Offers the text to any app that accepts plain text, through a chooser.
     */
    @Override
    public void onShare(String text) {
        this.likeItemDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Share ..."));
    }

    /**
     * Typing switches the send icon and clears checkVoice, and an empty box sets both back. From
     * 80 characters on the length is shown: 79 keeps the counter hidden, while 80 shows "80".
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.checkVoice = false;
            this.imgSend.setImageResource(R.drawable.ic_sent);
        } else {
            this.checkVoice = true;
            this.imgSend.setImageResource(R.drawable.ic_sent_void);
        }
        if (s.length() > 79) {
            this.txtCountText.setVisibility(View.VISIBLE);
            this.txtCountText.setText("" + s.length());
            return;
        }
        this.txtCountText.setVisibility(View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // checkVoice starts true because the input box starts empty.
        this.checkVoice = true;
        // Swiping back can start only from the left edge.
        getSwipeBackLayout().setEdgeOrientation(SwipeBackLayout.EDGE_LEFT);
        // Order matters: initViews must set threadId before initListener queries by it, and
        // checkStatusApp fixes the route last.
        initColor();
        initViews();
        initListener();
        checkStatusApp();
    }

    /**
     * Mobile data is required before the dialog is even shown. connected only chooses the dialog wording.
     */
    public void sentStickerMMS(final ItemMessage itemMessage, String stickerPath, boolean connected) {
        if (!NetworkUtils.isMobileDataEnable(getContext())) {
            Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
            return;
        }
        // Turns the sticker path into a path relative to the assets folder; for example,
        // PATH_ASSET + "/stickers/a.png" becomes "stickers/a.png".
        final String assetPath = stickerPath.replace(Constant.PATH_ASSET + "/", "").trim();
        MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
            @Override
            public void onClickYes() {
                // On confirmation the sticker is sent as a picture MMS: the body is emptied,
                // typeMMS 8 is replaced by 1, and the asset's bitmap bytes are attached. If the
                // asset cannot be decoded, nothing is sent.
                itemMessage.setBody("");
                itemMessage.setTypeMMS(1);
                Bitmap bitmapFromAsset = HelpUtils.getBitmapFromAsset(FragmentContentMessage.this.getContext(), assetPath);
                if (bitmapFromAsset != null) {
                    itemMessage.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmapFromAsset));
                    SmsController.sentMessage(FragmentContentMessage.this.getContext(), itemMessage, FragmentContentMessage.this.arrNumber, 1L, "", "");
                }
            }

            @Override
            public void onClickNo() {
            }
        }, connected ? getContext().getResources().getString(R.string.sticker_not_sent) : getContext().getResources().getString(R.string.sticker_not_sent_not_connect)).show(getFragmentManager(), "sticker_mms");
    }

    /**
     * Also sets the shared static idThread, so the thread item must not be null.
     */
    public void setItemThreadMessage(ItemThreadMessage itemThreadMessage) {
        this.itemThreadMessage = itemThreadMessage;
        idThread = this.itemThreadMessage.getThreadId();
    }

    /**
     * A null uri only switches the send icon and sets isImage; the preview and uriMms stay as they
     * were. Only one attachment panel is shown at a time, so the drawing panel is hidden. isImage false
     * shows a placeholder icon instead of decoding the file.
     */
    public void updateMms(Uri uri, boolean isImage) {
        this.checkVoice = false;
        this.imgSend.setImageResource(R.drawable.ic_sent);
        if (uri != null) {
            this.uriMms = uri;
            this.relativeMMSImage.setVisibility(View.VISIBLE);
            this.layoutPaint.setVisibility(View.GONE);
            if (isImage) {
                // Only a 300 by 300 preview is decoded for the thumbnail; sending rereads the full
                // picture from uriMms.
                Glide.with(getContext()).load(uri).override(300, 300).into(this.imgSelected);
            } else {
                Glide.with(getContext()).load(R.drawable.ic_contact_dark).into(this.imgSelected);
            }
        }
        this.isImage = isImage;
    }
}

/*
 * Screen for writing a new message: the recipients field turns typed names and numbers into a list
 * of phone numbers, the message box and media panels build the content, and SmsController sends
 * it. Typing in the recipients field filters the contact list. Leaving the field runs
 * requestNumber, which normalises the text and fills arrNumber. For a single recipient it also
 * binds that conversation's stored messages to the list through a Realm change listener.
 * Attachments (gallery or camera pictures, drawings replayed on MyPaint, voice clips, stickers)
 * set uriMms and isImage and show a preview, and sendMessageSim reads which preview is visible to
 * choose plain text or MMS. Views are bound in onCreateView before onViewCreated runs initViews,
 * initListener and initColor in that order, and the hosting activity is cast to MainActivity
 * throughout.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.ContactAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.GalleryAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.MessageDetailAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.PagerStickerAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.AsyncTackReadGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.ReadContactAsyncTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.callback.OnListenerItemCallback;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.SmsController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.MMSDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.RecorderDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemContact;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemGallery;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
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
import com.sdkistore2018.goodle.ControlCenter;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;
import me.yokeyword.swipebackfragment.SwipeBackFragment;

/**
 * One instance serves as the click listener, the contact list item listener and the gallery tile
 * listener for its own views.
 */
public class FragmentNewMessage extends SwipeBackFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, GalleryAdapter.ClickItem {

    /**
     * Thread id of the conversation bound for a single recipient, or -1 when there is none. It is
     * static, so all instances share it, and it is read when the sticker pager adapter is built.
     */
    public static long idthread = -1;

    @BindView(R.id.im_tab_camera)
    ImageView imgCamera;

    @BindView(R.id.im_tab_emoji)
    ImageView imgTabEmoji;

    @BindView(R.id.im_sent)
    ImageView imgSend;

    @BindView(R.id.edtTabNewContact)
    EditText edtSearch;

    @BindView(R.id.listViewContact)
    ListView listContact;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    MyViewPager viewPager;

    /**
     * Created in onViewCreated and used by handlingSentMessage to look up each number's existing
     * thread id, while requestNumber uses the activity's own controller.
     */
    private RealmController realmController;


    @BindView(R.id.tvTabNewCancel)
    TextIOSMedium txtCancel;

    @BindView(R.id.recycler_view_gallery)
    RecyclerView recyclerViewGallery;

    @BindView(R.id.recycler_view_content_message)
    ListView lvContent;

    private GalleryAdapter galleryAdapter;

    @BindView(R.id.relative_show_media)
    RelativeLayout relativeShowMedia;

    @BindView(R.id.linear_emoji)
    LinearLayout linearEmoji;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;

    @BindView(R.id.im_sim)
    ImageView imageSim;

    private String token;

    @BindView(R.id.image_main)
    ImageView imageMain;

    @BindView(R.id.tv_new_title)
    TextView txtTitle;

    @BindView(R.id.edtTabText)
    EditText editText;

    @BindView(R.id.img_remove_number)
    ImageView imgRemoveNumber;

    /**
     * Set by newInstance(String) before the view exists; initViews copies it into the message box
     * and lights the send button.
     */
    private String textForward;

    private MessageDetailAdapter messageDetailAdapter;

    /**
     * Phone numbers that requestNumber resolves from the recipients field, in the order written.
     * Each call clears it first, and the remove button drops its last entry.
     */
    private ArrayList<String> arrNumber;
    /**
     * Messages of the bound conversation; they carry the listener only while flagAddListener is
     * true.
     */
    private RealmResults<ItemMessage> arrMessage;
    /**
     * Set when a contact is picked from the list. The next focus on the message box, or the next
     * typing in it, clears the flag and runs requestNumber once, so the picked name is resolved
     * and its conversation shown.
     */
    private boolean load = false;
    /**
     * True when the last single-recipient lookup found stored messages; a send made while the list
     * is empty and this is false schedules another lookup.
     */
    private boolean checkThread = false;
    private ContactAdapter contactAdapter;
    /**
     * Whether listener is registered on arrMessage; it is checked before each removal so removal
     * runs only on results that carry the listener.
     */
    private boolean flagAddListener;
    /**
     * Builds the message adapter on the first change of the bound results; after that it scrolls
     * to the last message and refreshes.
     */
    private RealmChangeListener<RealmResults<ItemMessage>> listener;
    @BindView(R.id.tvCountText)
    TextView txtCountText;

    /**
     * Whether the current attachment is a picture or a drawing; sendMessageSim sends an image MMS
     * only when it is true, and both close buttons clear it.
     */
    private boolean isImage;

    @BindView(R.id.rl_mms_image)
    RelativeLayout relativeMMSImage;

    @BindView(R.id.imTabTextClose)
    ImageView imgCloseImage;

    @BindView(R.id.imTabTextClosePaint)
    ImageView imgCloseImagePaint;

    /**
     * File target of the last camera request, kept for onActivityResult because the result intent
     * is not read for the photo.
     */
    private Uri uriCamera;

    /**
     * Gallery items shown in the strip, refilled each time the camera tab opens; clickImage reads
     * it only for positions above 0.
     */
    private ArrayList<ItemGallery> arrayListUri;

    @BindView(R.id.imTabTextMms)
    SelectableRoundedImageView imgSelected;

    @BindView(R.id.layout_edit)
    RelativeLayout layoutEdit;

    /**
     * Picture or voice file currently attached in the preview; it is decoded into a bitmap at send
     * time.
     */
    private Uri uriMms;

    @BindView(R.id.rl_mms_paint)
    RelativeLayout layoutPaint;

    @BindView(R.id.view_mms_paint)
    MyPaint myPaint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity must be a MainActivity, or this cast throws.
        ControlCenter.LoadAndShow((MainActivity) getActivity(), "fragmentnewmessage");
    }

    /**
     * Gives a view a rounded background. The eight radii are x and y pairs for the four corners,
     * here all 24 px, with a 3 px border in colorBorder.
     */
    public static void customView(View view, int color, int colorBorder) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadii(new float[]{24, 24, 24, 24, 24, 24, 24, 24});
        gradientDrawable.setColor(color);
        gradientDrawable.setStroke(3, colorBorder);
        view.setBackgroundDrawable(gradientDrawable);
    }

    @Override
    public void clickImage(int pos, boolean isPick) {
        if (pos == 0) {
            if (isPick) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // The photo file is named after the current time, as Message_<millis>.jpg, in a
                // "message" folder on external storage. The same Uri goes to the camera as
                // EXTRA_OUTPUT and into uriCamera.
                String root = Environment.getExternalStorageDirectory().toString() + "/message";
                File myDir = new File(root);
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }
                File file = new File(myDir, "Message_" + System.currentTimeMillis() + ".jpg");
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                uriCamera = Uri.fromFile(file);
                // Started through the hosting activity, while the picker below is started from
                // this fragment.
                getActivity().startActivityForResult(cameraIntent, Constant.TAKE_PICTURE);

            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), Constant.SELECT_IMAGE);
            }
        } else {
            if (isPick) {
                updateMms(Uri.fromFile(new File(arrayListUri.get(pos).uriTop)), true);
            } else {
                updateMms(Uri.fromFile(new File(arrayListUri.get(pos).uriBottom)), true);
            }
        }

    }

    /**
     * Marks the send button active. When uri is non-null it becomes the attachment: the picture
     * preview shows and the drawing preview hides, so only one attachment is visible. A picture
     * loads at 300 by 300, and a non-image such as a voice clip shows a contact icon. isImage is
     * updated even when uri is null.
     */
    public void updateMms(Uri uri, boolean isImg) {
        imgSend.setImageResource(R.drawable.ic_sent);
        if (uri != null) {
            uriMms = uri;
            relativeMMSImage.setVisibility(View.VISIBLE);
            layoutPaint.setVisibility(View.GONE);
            if (isImg) {
                Glide.with(getContext()).load(uri).override(300, 300).into(imgSelected);
            } else {
                Glide.with(getContext()).load(R.drawable.ic_contact_dark).into(imgSelected);
            }
        }
        this.isImage = isImg;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.TAKE_PICTURE) {
                updateMms(uriCamera, true);
            } else if (requestCode == Constant.SELECT_IMAGE) {
                if (data != null) {
                    updateMms(data.getData(), true);
                }
            }
        }
    }


    public static FragmentNewMessage newInstance() {
        return new FragmentNewMessage();
    }

    /**
     * Creates the screen with body prefilled in the message box, for forwarding.
     */
    public static FragmentNewMessage newInstance(String body) {
        FragmentNewMessage fragmentNewMessage = new FragmentNewMessage();
        fragmentNewMessage.setTextForward(body);
        return fragmentNewMessage;
    }

    @Override
    public void onClick(final View v) {
        // The two tab buttons swap their selected icons before opening their panel. The close
        // buttons drop the attachment and dim the send button only when the message text is also
        // empty.
        switch (v.getId()) {
            case R.id.tvTabNewCancel:
                UIHelpers.closeSoftKeyboard(getActivity());
                getActivity().onBackPressed();
                break;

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

            case R.id.im_sent:
                // Numbers are resolved again first, so the send uses what the field shows now.
                requestNumber();
                handlingSentMessage();
                break;

            case R.id.img_remove_number:
                try {
                    // Removes the last recipient. String.split drops trailing empty strings, so
                    // "Ann,Bob," gives two parts and becomes "Ann,", while "Ann," gives one part
                    // and clears the field. The last resolved number is removed to match.
                    String[] arrNumbers = edtSearch.getText().toString().split(",");
                    if (arrNumbers.length == 0 || arrNumbers.length == 1) {
                        edtSearch.setText("");
                    } else {
                        String numberPhone = "";
                        for (int i = 0; i < arrNumbers.length - 1; i++) {
                            numberPhone += arrNumbers[i] + ",";
                        }
                        edtSearch.setText(numberPhone);
                        edtSearch.setSelection(edtSearch.getText().length());
                    }
                    if (arrNumber.size() > 0)
                        arrNumber.remove(arrNumber.size() - 1);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * Allocates arrNumber and arrayListUri, which the later handlers rely on, and hides every
     * media panel before any listener is attached.
     */
    private void initViews() {
        myPaint.setTouchActive(false);
        edtSearch.requestFocus();
        OverScrollDecoratorHelper.setUpOverScroll(lvContent);
        relativeShowMedia.setVisibility(View.GONE);
        relativeMMSImage.setVisibility(View.GONE);
        layoutPaint.setVisibility(View.GONE);
        arrayListUri = new ArrayList<>();
        arrNumber = new ArrayList<>();
        // Contacts load off the main thread. The adapter is set only if the fragment still has a
        // context when they arrive, and until then contactAdapter stays null.
        new ReadContactAsyncTask(getContext(),
                new ReadContactAsyncTask.OnListenerReadContact() {
                    @Override
                    public void onComplete(ArrayList<ItemContact> arrContact) {
                        if (getContext() != null) {
                            contactAdapter = new ContactAdapter(getContext(),
                                    R.layout.item_contact, arrContact);
                            listContact.setAdapter(contactAdapter);
                        }
                    }
                }).execute();
        txtCountText.setVisibility(View.GONE);

        if (textForward != null) {
            editText.setText(textForward);
            imgSend.setImageResource(R.drawable.ic_sent);
        }

        lvContent.setDividerHeight(0);

        // Results passed to initDataMessage call onChange. The first call creates the adapter over
        // those results and scrolls to the end; later calls scroll only when messages exist, then
        // refresh.
        listener = new RealmChangeListener<RealmResults<ItemMessage>>() {
            @Override
            public void onChange(RealmResults<ItemMessage> results) {

                if (messageDetailAdapter == null) {
                    messageDetailAdapter = new MessageDetailAdapter(getActivity(),
                            android.R.layout.simple_list_item_1, results);

                    messageDetailAdapter.setOnListenerItemCallback(new OnListenerItemCallback() {
                        @Override
                        public void onClickItemContentImage(int position, ImageView imageView) {

                        }

                        @Override
                        public void onLongClickItemContent(int position, View view, int xPosition, int yPosition) {

                        }

                        @Override
                        public void onLongClickItemImageView(int position, int itemImagePosition) {

                        }
                    });
                    lvContent.setAdapter(messageDetailAdapter);
                    lvContent.setSelection(arrMessage.size() - 1);
                } else {
                    if (arrMessage.size() > 0) {
                        lvContent.setSelection(arrMessage.size() - 1);
                    }
                    messageDetailAdapter.notifyDataSetChanged();
                }
            }
        };
        // The pager's pages can attach a picture, replay a drawing, or turn paging off while they
        // handle touch. idthread is read here, so the pages get its value at the time the view is
        // built.
        PagerStickerAdapter adapterViewPaper = new PagerStickerAdapter(
                getActivity().getSupportFragmentManager(), idthread, new FragmentPaint.SentMedia() {
            @Override
            public void sentImage(Uri uri) {
                updateMms(uri, true);
            }

            @Override
            public void sentMedia(ArrayList<PointPaint> points, int index) {
                isImage = true;
                imgSend.setImageResource(R.drawable.ic_sent);
                layoutPaint.setVisibility(View.VISIBLE);
                relativeMMSImage.setVisibility(View.GONE);
                startPaint(points, index);
            }

            @Override
            public void setTouch(boolean active) {
                viewPager.setPagingEnabled(active);
            }
        }, 2222);

        // The last selected sticker page is restored from preferences, defaulting to 0, and each
        // new selection is saved back.
        int index = AppPref.getPref(getContext())
                .getInt(Constant.INDEX_STICKER, 0);
        viewPager.setAdapter(adapterViewPaper);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(index);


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

        // Keeps the tab indicator in step with swipes between pages.
        viewPager.addOnPageChangeListener(
                new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Replaces each tab's look with an icon from ImageUtils.imageIconTabLayout scaled to 48 by
        // 48; there must be at least as many tabs as icons.
        for (int i = 0; i < ImageUtils.imageIconTabLayout.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.custom_icon_sticker, null);
            ImageView imageView = view.findViewById(R.id.img_icon);
            Glide.with(this).load(ImageUtils.imageIconTabLayout[i]).override(48, 48).into(imageView);
            tabLayout.getTabAt(i).setCustomView(view);
        }

    }

    /**
     * Send is disabled while the points replay and enabled again in the animation's end callback,
     * so the drawing is not captured half drawn.
     */
    private void startPaint(ArrayList<PointPaint> points, final int tick) {
        imgSend.setEnabled(false);
        myPaint.setArrPointPaint(points);
        myPaint.paintImage(tick, new MyPaint.EndAnimationPaint() {
            @Override
            public void endPaint() {
                imgSend.setEnabled(true);
            }
        });
    }


    private void showDialogRecorder() {
        // A recorded clip is attached by its file path as a non-image attachment.
        new RecorderDialog(getContext(), new RecorderDialog.RecorderResult() {
            @Override
            public void resultVoice(String path) {
                File outputFile = new File(path);
                Uri uriFile = Uri.fromFile(outputFile);
                updateMms(uriFile, false);
            }
        }).show();
    }


    /**
     * Colours come from ThemeControler. For the colour theme, the header and background use theme
     * colours unless a background Uri is saved; in that case the activity's bitmapBG is drawn and
     * the edit box gets a translucent fill. The image theme always uses bitmapBG. Icon colours are
     * applied only when the theme's icons are not transparent.
     */
    private void initColor() {
        ThemeControler themeControler = ThemeControler.getInstance();
        txtTitle.setTextColor(themeControler.getColorTitleSms());
        if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
            if (AppPref.getPref(getContext()).getString(Constant.URI_BACKGROUND, "").equals("")) {
                layoutHeader.setBackgroundColor(themeControler.getColorHeader());
                imageMain.setBackgroundColor(themeControler.getColorBackground());
                customView(layoutEdit, themeControler.getColorBackground(), 1);
            } else {
                ThemeControler.loadImageToLayout(getContext(), imageMain, ((MainActivity) getActivity()).bitmapBG);
                customView(layoutEdit, Color.parseColor("#55efeff1"), 1);
            }
        } else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
            customView(layoutEdit, Color.parseColor("#55efeff1"), 1);
            ThemeControler.loadImageToLayout(getContext(), imageMain, ((MainActivity) getActivity()).bitmapBG);
        }

        edtSearch.setTextColor(themeControler.getColorContentSms());
        if (!themeControler.checkTransparentIcon()) {
            txtCancel.setTextColor(themeControler.getColorIcon());
            imgRemoveNumber.setColorFilter(themeControler.getColorIcon());
            txtTo.setTextColor(themeControler.getColorIcon());
        }
    }


    @BindView(R.id.tv_new_to)
    TextView txtTo;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        realmController = new RealmController(getContext());
        initViews();
        initListener();
        initColor();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind here, before onViewCreated, because every later step uses the
        // bound fields; the returned view is wrapped for swipe-back.
        View view = inflater.inflate(R.layout.fragment_new_message, container, false);
        ButterKnife.bind(this, view);
        return attachToSwipeBack(view);
    }


    private void initListener() {
        txtCancel.setOnClickListener(this);
        listContact.setOnItemClickListener(this);

        // The text gets a leading comma so there is always one, and the term after the last comma
        // filters the contacts. So "Ann,Ca" filters by "Ca" and "Bo" by "Bo". An empty field shows
        // the contact list in place of the messages.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    lvContent.setVisibility(View.GONE);
                    listContact.setVisibility(View.VISIBLE);
                }
                String subString = "," + s.toString();
                if (subString.lastIndexOf(",") < subString.length()) {
                    if (contactAdapter != null) {
                        contactAdapter.filterContact(subString.substring(subString.lastIndexOf(",") + 1));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // On losing focus, the text is closed with a comma ("Ann" becomes "Ann,") and a leading
        // comma is dropped. The messages then replace the contact list and the numbers are
        // resolved. On gaining focus, the contact list returns, the media panels close and any
        // pending contact pick counts as handled.
        edtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String content = edtSearch.getText().toString();
                    if (!(content.lastIndexOf(",") == (content.length() - 1))) {
                        content = content + ",";
                        edtSearch.setText(content);
                    }
                    if (content.length() >= 1 && content.substring(0, 1).equals(",")) {
                        edtSearch.setText(content.substring(1));
                    }
                    lvContent.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                    requestNumber();
                } else {
                    load = false;
                    lvContent.setVisibility(View.GONE);
                    listContact.setVisibility(View.VISIBLE);
                    imgCamera.setImageResource(R.drawable.ic_media_camera);
                    imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
                    relativeShowMedia.setVisibility(View.GONE);
                }
            }
        });


        // When the message box gains focus the media panel closes, and a contact picked since the
        // last lookup is resolved now.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgCamera.setImageResource(R.drawable.ic_media_camera);
                    imgTabEmoji.setImageResource(R.drawable.ic_media_emoji);
                    relativeShowMedia.setVisibility(View.GONE);
                    if (load) {
                        load = false;
                        requestNumber();
                        lvContent.setVisibility(View.VISIBLE);
                        listContact.setVisibility(View.GONE);
                    }
                }
            }
        });

        // The send button lights while there is text. The counter shows from 80 characters on and
        // displays the length, so 85 characters show "85".
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    imgSend.setImageResource(R.drawable.ic_sent);
                } else {
                    imgSend.setImageResource(R.drawable.ic_sent_void);
                }
                if (s.length() > 79) {
                    txtCountText.setVisibility(View.VISIBLE);
                    txtCountText.setText(s.length() + "");
                } else {
                    txtCountText.setVisibility(View.GONE);
                }
                if (load) {
                    load = false;
                    requestNumber();
                    lvContent.setVisibility(View.VISIBLE);
                    listContact.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imgSend.setOnClickListener(this);
        imgCamera.setOnClickListener(this);
        imgTabEmoji.setOnClickListener(this);
        imgCloseImagePaint.setOnClickListener(this);
        imgCloseImage.setOnClickListener(this);
        imgRemoveNumber.setOnClickListener(this);

        ((MainActivity) getActivity()).setOnListenerStickerActivity(new MainActivity.OnListenerStickerActivity() {
            @Override
            public void onClickSticker(String path) {
                requestNumber();
                boolean isConnection = NetworkUtils.isNetworkAvailable(getContext());
                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setImage(isImage);
                itemMessage.setBody(path);
                itemMessage.setDate(System.currentTimeMillis());
                if (isConnection) {
                    itemMessage.setTypeMMS(8);
                    sentStickerMMS(itemMessage, path);

                }
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        load = true;
        String content = edtSearch.getText().toString();
        if (content.lastIndexOf(",") > 0) {
            String newContent = content.substring(0, content.lastIndexOf(",")) + ","
                    + contactAdapter.getItem(position).getName() + ",";
            edtSearch.setText(newContent);
            edtSearch.setSelection(edtSearch.length());
        } else {
            String newContent = contactAdapter.getItem(position).getName() + ",";
            edtSearch.setText(newContent.trim());
            edtSearch.setSelection(edtSearch.length());
        }
    }


    /**
     * Closes the keyboard and clears focus from both fields. If the keyboard was open the panel
     * waits 400 ms before sliding in; otherwise it opens at once. The gallery strip is read again
     * each time and replaces the previous items.
     */
    private void handlingTabCamera() {
        boolean isHide = UIHelpers.closeSoftKeyboard(getActivity());
        editText.clearFocus();
        edtSearch.clearFocus();
        int timeDelay = 0;
        if (isHide) {
            timeDelay = 400;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_in);
                relativeShowMedia.startAnimation(slideUp);
                relativeShowMedia.setVisibility(View.VISIBLE);
                linearEmoji.setVisibility(View.GONE);
                recyclerViewGallery.setVisibility(View.VISIBLE);
                recyclerViewGallery.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                new AsyncTackReadGallery(getContext(), new AsyncTackReadGallery.ReadGalleryComplete() {
                    @Override
                    public void loadComplete(ArrayList<ItemGallery> arrGallery) {
                        arrayListUri.clear();
                        arrayListUri.addAll(arrGallery);
                        galleryAdapter = new GalleryAdapter(getContext(), arrayListUri, FragmentNewMessage.this);
                        recyclerViewGallery.setAdapter(galleryAdapter);
                    }
                }).execute();
            }
        }, timeDelay);

    }


    /**
     * Uses the same delay rule as the camera tab but shows the emoji area in place of the gallery.
     */
    private void handlingTabEmoji() {
        boolean isHide = UIHelpers.closeSoftKeyboard(getActivity());
        editText.clearFocus();
        edtSearch.clearFocus();

        int timeDelay = 0;
        if (isHide) {
            timeDelay = 400;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation slideUp = AnimationUtils.loadAnimation(getContext(),
                        R.anim.slide_in);
                relativeShowMedia.startAnimation(slideUp);
                relativeShowMedia.setVisibility(View.VISIBLE);
                recyclerViewGallery.setVisibility(View.GONE);
                linearEmoji.setVisibility(View.VISIBLE);
            }
        }, timeDelay);
    }

    private void handlingSentMessage() {
        // When the text is empty and neither preview is visible, nothing is sent and a toast is
        // shown.
        String content = editText.getText().toString();
        if (content.isEmpty() && relativeMMSImage.getVisibility() == View.GONE && layoutPaint.getVisibility() == View.GONE) {
            Toast.makeText(getActivity(), R.string.the_recording_next_version, Toast.LENGTH_SHORT).show();
            return;
        }

        // Each recipient gets its own ItemMessage. A number with no stored thread gets a new id
        // from the clock plus its index, so two new numbers sent at time T get T and T+1.
        if (arrNumber.size() == 0) {
            Toast.makeText(getContext(), R.string.error_phone, Toast.LENGTH_SHORT).show();
        } else {
            for (int i = 0; i < arrNumber.size(); i++) {
                String sms = arrNumber.get(i);
                ItemMessage itemMessage = new ItemMessage();
                itemMessage.setImage(isImage);
                itemMessage.setDate(System.currentTimeMillis());
                if (!content.isEmpty()) {
                    itemMessage.setBody(content);
                } else {
                    itemMessage.setBody("");
                }
                // A -1 from getThreadId is taken as no stored thread, and tempId is passed to the
                // sender unchanged.
                long tempId = realmController.getThreadId(sms);
                if (tempId != -1) {
                    itemMessage.setThreadId(tempId);
                } else {
                    itemMessage.setThreadId(System.currentTimeMillis() + i);
                }
                sendMessageSim(itemMessage, sms, tempId);
            }
        }
    }

    public void setTextForward(String textForward) {
        this.textForward = textForward;
    }

    /**
     * Rebuilds arrNumber from the recipients field and rewrites the field in normal form. The text
     * is closed with a comma and leading or doubled commas are removed. Each entry is then kept as
     * a number if it is digits, optionally after a "+", or otherwise matched against contact
     * names. For example, "Ann,,+123" becomes "Ann,+123," and yields Ann's number then +123, each
     * passed through HelpUtils.convertNumberToNothing with spaces removed.
     */
    private void requestNumber() {
        arrNumber.clear();

        if (edtSearch != null) {
            String allSms = edtSearch.getText().toString();
            if (allSms.length() > 0) {
                if (!("" + allSms.charAt(allSms.length() - 1))
                        .equals(",")) {
                    allSms = allSms + ",";
                    edtSearch.setText(allSms);
                }
            }

            if (!allSms.isEmpty()) {
                // Drop a leading comma and collapse doubled commas
                int pos = 0;
                while (pos < allSms.length() - 1) {
                    if (pos == 0 && ("" + allSms.charAt(pos)).equals(",")) {
                        allSms = allSms.substring(1);
                        continue;
                    }
                    if (("" + allSms.charAt(pos))
                            .equals("" + allSms.charAt(pos + 1)) && ("" + allSms.charAt(pos)).equals(",")) {
                        allSms = allSms.replaceFirst(",,", ",");
                    } else {
                        pos++;
                    }
                }
                if (allSms.length() > 1) {
                    String subStr = allSms;
                    // Walks at most 100 entries. number is the text before the next comma, and
                    // subStr moves past it until one comma is left: for "Ann,+123," the first pass
                    // takes "Ann", the second "+123", and then the loop ends.
                    for (int i = 0; i < 100; i++) {
                        String number = subStr.substring(0, subStr.indexOf(","));
                        if ((number.substring(0, 1).equals("+") &&
                                TextUtils.isDigitsOnly(number.substring(1))) || TextUtils.isDigitsOnly(number)) {
                            number = HelpUtils.convertNumberToNothing(number, getContext()).replace(" ", "");
                            arrNumber.add(number);
                        } else {
                            boolean isAdd = false;
                            // Only contacts in the adapter's current filter list are matched, and
                            // the first contact with an equal name wins. Until the contacts have
                            // loaded there is no list, and the name stays in the field unresolved.
                            for (ItemContact item : contactAdapter == null ? new ArrayList<ItemContact>() : contactAdapter.getArrFilter()) {
                                if (number.equals(item.getName())) {
                                    number = item.getNumber();
                                    number = HelpUtils.convertNumberToNothing(number, getContext()).replace(" ", "");
                                    arrNumber.add(number);
                                    isAdd = true;
                                    break;
                                }
                            }
                            // An entry that matches no contact is removed from the field text as a
                            // whole entry, leaving other names that contain its text; any ",," left
                            // behind is collapsed. subStr is not touched, so the loop still walks
                            // the original entries.
                            if (!isAdd && contactAdapter != null) {
                                int start = ("," + allSms).indexOf("," + number + ",");
                                allSms = allSms.substring(0, start) + allSms.substring(start + number.length());
                                allSms = allSms.replace(",,", ",");
                            }
                        }
                        if (subStr.lastIndexOf(",") == subStr.indexOf(",")) {
                            break;
                        } else {
                            subStr = subStr.substring(subStr.indexOf(",") + 1);
                        }
                    }

                    // A field left with one character or less, such as a lone comma, is cleared.
                    if (allSms.length() > 1) {
                        edtSearch.setText(allSms);
                    } else {
                        edtSearch.setText("");
                    }

                } else {
                    edtSearch.setText("");
                }
            }

        }
        // One recipient binds that number's stored messages and thread id, and a failed lookup
        // leaves idthread at -1 with nothing bound. Several recipients show no conversation. If
        // arrNumber ends up empty, the bound list stays as it was.
        if (arrNumber.size() > 0) {
            if (arrNumber.size() == 1) {
                RealmResults<ItemMessage> messages = null;
                try {
                    messages = ((MainActivity) getActivity()).realmController.getAllMessageWithThreadId(arrNumber.get(0));
                    idthread = ((MainActivity) getActivity()).realmController.getThreadIdMessageFromNumber(arrNumber.get(0));
                } catch (Exception e) {
                    idthread = -1;
                }
                if (messages != null) {
                    checkThread = true;
                    initDataMessage(messages);
                } else {
                    checkThread = false;
                    initDataMessage(null);
                }

            } else {
                initDataMessage(null);
                idthread = -1;
            }
        }
    }

    /**
     * Detaches the listener from the old results and clears the adapter before binding new
     * results, so an old conversation stops updating the list; null leaves the list empty.
     */
    private void initDataMessage(RealmResults<ItemMessage> messages) {
        if (flagAddListener)
            arrMessage.removeChangeListener(listener);

        if (arrMessage != null)
            arrMessage = null;

        if (messageDetailAdapter != null) {
            messageDetailAdapter = null;
            lvContent.setAdapter(null);
        }

        if (messages == null) {
            flagAddListener = false;
        } else {
            arrMessage = messages;
            // Registered here; removed by the next call of this method or in onDestroy.
            arrMessage.addChangeListener(listener);
            flagAddListener = true;
        }
    }

    /**
     * Sends one message to one number. Without SIM support, only a dialog naming the number is
     * shown. With no visible preview it is a text message. With a preview, mobile data is
     * required, and only image attachments get type 1 and a bitmap: the drawing when its preview
     * is visible, otherwise the picture resized to 500. Sending happens only in
     * OtherUtils.checkDefaultApp's true callback.
     */
    private void sendMessageSim(final ItemMessage itemMessage, final String sms, final long tempId) {

        if (HelpUtils.isSimSupport(getContext())) {
            if (relativeMMSImage.getVisibility() == View.GONE
                    && layoutPaint.getVisibility() == View.GONE) {
                itemMessage.setTypeMMS(0); //Chỉ gửi tin nhắn
            } else {
                boolean isMobileData = NetworkUtils.isMobileDataEnable(getContext());
                if (!isMobileData) {
                    // Without mobile data the toast shows and this recipient is skipped, but the
                    // loop in handlingSentMessage still moves on to the next number.
                    Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (isImage) {
                        itemMessage.setTypeMMS(1); //Gửi ảnh
                        Bitmap bitmap = null;
                        if (relativeMMSImage.getVisibility() == View.VISIBLE) {
                            try {
                                bitmap = SoundAndImageUtils.getResizedBitmap(MediaStore.Images.Media.getBitmap(
                                        getContext().getContentResolver(), uriMms), 500);
                            } catch (IOException e) {
                                // A picture that cannot be read is not sent as an empty MMS
                                e.printStackTrace();
                                Toast.makeText(getContext(), R.string.error_image, Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        if (layoutPaint.getVisibility() == View.VISIBLE) {
                            bitmap = SoundAndImageUtils.getBitmapFromView(myPaint);
                        }
                        if (bitmap != null) {
                            byte[] imgByte = SoundAndImageUtils.bitmapToByte(bitmap);
                            itemMessage.setDataMMS(imgByte);
                        }

                    }
                }
            }

            OtherUtils.checkDefaultApp(getContext(), new OtherUtils.OnMessage() {
                @Override
                public void trueDefaultMeaaage() {
                    // Non-image messages go out at once, and the box is cleared and the message
                    // list shown. If the list is still empty and no thread was found, numbers are
                    // resolved again after 1500 ms so the newly stored conversation can be bound.
                    if (!isImage) {
                        SmsController.sentOneMessage(getContext(), itemMessage, sms,
                                1, "", tempId);
                        editText.setText("");
                        lvContent.setVisibility(View.VISIBLE);
                        listContact.setVisibility(View.GONE);
                        if (lvContent.getCount() == 0 && !checkThread) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestNumber();
                                }
                            }, 1500);
                        }

                    } else {
                        // Image messages are sent only after the user confirms in MMSDialogBlur,
                        // whose text depends on network availability. Confirming clears the
                        // attachment before sending; declining leaves it in place.
                        if (isAdded()) {
                            MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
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
                                    SmsController.sentOneMessage(getContext(), itemMessage, sms,
                                            1, "", tempId);
                                    editText.setText("");
                                    lvContent.setVisibility(View.VISIBLE);
                                    listContact.setVisibility(View.GONE);
                                    if (lvContent.getCount() == 0 && !checkThread) {
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                requestNumber();
                                            }
                                        }, 1500);
                                    }
                                }

                                @Override
                                public void onClickNo() {


                                }
                            }, getString(NetworkUtils.isNetworkAvailable(getContext())
                                    ? R.string.picture_not_sent
                                    : R.string.picture_not_sent_not_connect)).show(getFragmentManager(), "mms");
                        }
                    }
                }

                @Override
                public void falseDefaultMeaaage() {

                }
            });
        } else {
            HelpUtils.showDialogFree(getChildFragmentManager(),
                    getResources().getString(R.string.not_sim)
                            + getString(R.string.cant_sent_message) + " " + sms);
        }
    }


    /**
     * Requires mobile data. After confirmation, the sticker asset is found by stripping the
     * PATH_ASSET folder prefix from path and sent as an image MMS to every resolved number in one
     * call. If the asset gives no bitmap, nothing is sent.
     */
    public void sentStickerMMS(final ItemMessage itemMessage, final String path) {
        boolean isMobileData = NetworkUtils.isMobileDataEnable(getContext());
        if (!isMobileData) {
            Toast.makeText(getContext(), R.string.not_mobile_data, Toast.LENGTH_SHORT).show();
        } else {
            final String subPath = path.replace(Constant.PATH_ASSET + "/", "").trim();
            MMSDialogBlur.newInstance(new MMSDialogBlur.ClickSetTheme() {
                @Override
                public void onClickYes() {
                    itemMessage.setBody("");
                    itemMessage.setTypeMMS(1);
                    Bitmap bitmap = HelpUtils.getBitmapFromAsset(getContext(), subPath);
                    if (bitmap != null) {
                        itemMessage.setDataMMS(SoundAndImageUtils.bitmapToByte(bitmap));
                        SmsController.sentMessage(getContext(), itemMessage, arrNumber,
                                1, "", "");
                    }
                }

                @Override
                public void onClickNo() {

                }
            }, "").show(getFragmentManager(), "sticker_mms");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            SimNoInfo simNoInfo = SimNoInfo.getInstance(getContext());
            if (simNoInfo.isSIM1Ready() && simNoInfo.isSIM2Ready()) {
                imageSim.setVisibility(View.VISIBLE);
                int select = AppPref.getPref(getContext())
                        .getInt(Constant.SELECT_SIM, 0);
                if (select == 0) {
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
        // idthread is static, so it is reset here to keep the next instance from starting with a
        // stale thread id. The store stops calling the bound conversation's listener.
        idthread = -1;
        if (flagAddListener)
            arrMessage.removeChangeListener(listener);
        super.onDestroy();
    }
}

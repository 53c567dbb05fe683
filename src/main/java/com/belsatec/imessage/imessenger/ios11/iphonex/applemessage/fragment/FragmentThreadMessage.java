package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.AdapterThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.DeleteItemMessageAsyncTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.AvatarDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.OtherUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSSemiBold;
import com.otherlibrary.tiplibrary.AppPref;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;

import me.leolin.shortcutbadger.ShortcutBadger;

import pl.droidsonroids.gif.GifImageView;

/**
 * Home screen: the threads from Realm, newest first, with a search box, an edit mode that ticks
 * rows for deletion, and the icons that open a new message and the settings. It must be hosted by
 * MainActivity, which it casts to throughout. The registration prompt and the GIF ad stay hidden.
 */
public class FragmentThreadMessage extends Fragment implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, AdapterThreadMessage.OnListenerLongClickImage {

    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.tvTabEdit)
    TextView tvEdit;
    @BindView(R.id.rlHomeCancel)
    RelativeLayout rlDel;
    @BindView(R.id.layout_edit)
    RelativeLayout layoutEdit;
    @BindView(R.id.tvHomeDel)
    TextView tvDel;
    @BindView(R.id.tvHomeAll)
    TextView tvAll;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.tvTabTitle)
    TextIOSSemiBold txtTitle;
    @BindView(R.id.edt_search_thread_message)
    EditText edtSearchThreadMessage;
    @BindView(R.id.imTabSettingColor)
    ImageView imageSettingColor;
    @BindView(R.id.imTabNewSmsColor)
    ImageView imageTabNewSmsColor;
    @BindView(R.id.imTabSettingImage)
    ImageView imageSettingImage;
    @BindView(R.id.imTabNewSmsImage)
    ImageView imageTabNewSmsImage;
    @BindView(R.id.title)
    LinearLayout layoutTitle;
    @BindView(R.id.tabHome)
    RelativeLayout layoutTool;
    @BindView(R.id.txt_message)
    TextView txtMes;
    @BindView(R.id.img_search)
    ImageView imageSearch;
    @BindView(R.id.txt_register)
    TextView txtRegister;
    @BindView(R.id.coor_view)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.image_gif)
    GifImageView imageGif;

    private AdapterThreadMessage adapterThreadMessage;
    private RealmResults<ItemThreadMessage> realmResults;

    public static FragmentThreadMessage newInstance() {
        return new FragmentThreadMessage();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thread_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initColor();
        initListener();
    }

    /**
     * A colour theme shows the *Color icons, tinted with its icon colour, an image theme the
     * *Image icons from its folder. The header and the search box take the theme colours only
     * when no background picture is set, as on the other screens.
     */
    private void initColor() {
        ThemeControler theme = ThemeControler.getInstance();
        if (theme.getCato().equals(Constant.CATO_COLOR)) {
            this.imageSettingColor.setVisibility(View.VISIBLE);
            this.imageTabNewSmsColor.setVisibility(View.VISIBLE);
            this.imageSettingImage.setVisibility(View.GONE);
            this.imageTabNewSmsImage.setVisibility(View.GONE);
            if (AppPref.getPref(getContext()).getString(Constant.URI_BACKGROUND, "").equals("")) {
                this.appBarLayout.setBackgroundColor(theme.getColorHeader());
                FragmentNewMessage.customView(this.layoutEdit, theme.getColorBackground(), 1);
            } else {
                FragmentNewMessage.customView(this.layoutEdit, Color.parseColor("#55efeff1"), 1);
            }
        } else if (theme.getCato().equals(Constant.CATO_IMAGE)) {
            this.imageSettingColor.setVisibility(View.GONE);
            this.imageTabNewSmsColor.setVisibility(View.GONE);
            this.imageSettingImage.setVisibility(View.VISIBLE);
            this.imageTabNewSmsImage.setVisibility(View.VISIBLE);
            ThemeControler.loadImageToImageView(getContext(), this.imageSettingImage, Constant.ICON_SETTING_THEME);
            ThemeControler.loadImageToImageView(getContext(), this.imageTabNewSmsImage, Constant.ICON_NEW_THEME);
            FragmentNewMessage.customView(this.layoutEdit, Color.parseColor("#55efeff1"), 1);
        }
        this.txtTitle.setTextColor(theme.getColorTitleSms());
        this.txtMes.setTextColor(theme.getColorTitleSms());
        this.edtSearchThreadMessage.setTextColor(theme.getColorContentSms());
        this.imageSearch.setColorFilter(theme.getColorContentSms());
        this.tvDel.setTextColor(theme.getColorDel());
        // A transparent icon colour keeps the layout's colours.
        if (!theme.checkTransparentIcon()) {
            this.imageSettingColor.setColorFilter(theme.getColorIcon());
            this.imageTabNewSmsColor.setColorFilter(theme.getColorIcon());
            this.tvEdit.setTextColor(theme.getColorIcon());
            this.tvAll.setTextColor(theme.getColorIcon());
        }
    }

    /**
     * The adapter is built in the change listener, so the list stays empty until Realm delivers
     * the threads. Each later change refreshes the rows through the search text, so a running
     * search keeps its filter.
     */
    private void initListener() {
        RealmChangeListener<RealmResults<ItemThreadMessage>> realmChangeListener = new RealmChangeListener<RealmResults<ItemThreadMessage>>() {
            @Override
            public void onChange(RealmResults<ItemThreadMessage> results) {
                if (FragmentThreadMessage.this.adapterThreadMessage == null) {
                    FragmentThreadMessage.this.adapterThreadMessage = new AdapterThreadMessage(results, getContext());
                    // The adapter calls this listener without a check, so it is set before any
                    // row is drawn.
                    FragmentThreadMessage.this.adapterThreadMessage.setOnListenerLongClickImage(FragmentThreadMessage.this);
                    FragmentThreadMessage.this.swipeMenuListView.setAdapter(FragmentThreadMessage.this.adapterThreadMessage);
                }
                FragmentThreadMessage.this.adapterThreadMessage.filterMessage(FragmentThreadMessage.this.edtSearchThreadMessage.getText().toString().toLowerCase());
            }
        };
        this.realmResults = ((MainActivity) getActivity()).realmController.getAllThreadMessage();
        this.realmResults.addChangeListener(realmChangeListener);
        this.swipeMenuListView.setOnItemClickListener(this);
        this.edtSearchThreadMessage.addTextChangedListener(this);
        this.tvEdit.setOnClickListener(this);
        this.tvAll.setOnClickListener(this);
        this.tvDel.setOnClickListener(this);
        this.imageSettingColor.setOnClickListener(this);
        this.imageSettingImage.setOnClickListener(this);
        this.imageTabNewSmsColor.setOnClickListener(this);
        this.imageTabNewSmsImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvTabEdit:
                if (this.adapterThreadMessage != null) {
                    setEditMode(!this.adapterThreadMessage.isFlagDel());
                }
                return;
            case R.id.tvHomeAll:
                // Every row shown gets its tick; rows hidden by the search are left as they are.
                ArrayList<Long> arrShown = new ArrayList<>();
                for (int i = 0; i < this.adapterThreadMessage.getCount(); i++) {
                    arrShown.add(this.adapterThreadMessage.getItem(i).getThreadId());
                }
                for (long id : arrShown) {
                    ((MainActivity) getActivity()).realmController.changeIsDel(id, true);
                }
                return;
            case R.id.tvHomeDel:
                final ArrayList<Long> arrDelete = getTickedThreads();
                // Nothing is deleted, on the phone or in Realm, unless this is the default SMS app.
                OtherUtils.checkDefaultApp(getActivity(), new OtherUtils.OnMessage() {
                    @Override
                    public void trueDefaultMeaaage() {
                        FragmentThreadMessage.this.setEditMode(false);
                        new DeleteItemMessageAsyncTask(FragmentThreadMessage.this.getContext(), arrDelete).execute();
                    }

                    @Override
                    public void falseDefaultMeaaage() {
                    }
                });
                return;
            case R.id.imTabSettingColor:
            case R.id.imTabSettingImage:
                ((MainActivity) getActivity()).addFragmentAnimation(new FragmentSetting(), MainActivity.TAG_FRAGMENT_SETTING);
                return;
            case R.id.imTabNewSmsColor:
            case R.id.imTabNewSmsImage:
                ((MainActivity) getActivity()).addFragmentAnimation(FragmentNewMessage.newInstance(), MainActivity.TAG_FRAGMENT_NEW_MESSAGE);
                return;
            default:
                return;
        }
    }

    /**
     * In edit mode a tap ticks or unticks the row; otherwise it opens the conversation.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ItemThreadMessage item = this.adapterThreadMessage.getItem(position);
        if (this.adapterThreadMessage.isFlagDel()) {
            ((MainActivity) getActivity()).realmController.changeIsDel(item.getThreadId(), !item.isDel());
            return;
        }
        openContentMessage(item);
    }

    /**
     * The position is not used: the row is looked up again by its thread when "message" is
     * tapped, since the list may have changed while the dialog was open.
     */
    @Override
    public void onLongClickImage(String name, String uri, String number, int position, final long threadId, boolean isNoti) {
        final AvatarDialogBlur avatarDialogBlur = AvatarDialogBlur.newInstance(name, uri, number, threadId, isNoti);
        avatarDialogBlur.setOnListenerClickMessage(new AvatarDialogBlur.OnListenerClickMessage() {
            @Override
            public void onClickRelativeMessage() {
                // The dialog does not close itself on "message".
                avatarDialogBlur.dismiss();
                FragmentThreadMessage.this.openContentMessage(((MainActivity) FragmentThreadMessage.this.getActivity()).realmController.itemThreadMessage(threadId));
            }
        });
        avatarDialogBlur.show(getActivity().getSupportFragmentManager(), "avatar");
    }

    /**
     * Opens the thread and marks it read as MainActivity does for a notification: one fewer
     * unread thread in COUNT_NOT_READ and on the badge, then the phone's and Realm's messages
     * marked read. The lowered count is stored even when it reaches zero.
     */
    private void openContentMessage(ItemThreadMessage itemThreadMessage) {
        long threadId = itemThreadMessage.getThreadId();
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.addFragmentAnimation(FragmentContentMessage.newInstance(itemThreadMessage), MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE);
        if (mainActivity.realmController.getThreadIdRead(threadId) == 0) {
            int count = AppPref.getPref(App.getContext()).getInt(Constant.COUNT_NOT_READ, 0);
            if (count > 0) {
                count--;
                AppPref.getPref(App.getContext()).putInt(Constant.COUNT_NOT_READ, count);
                if (count == 0) {
                    ShortcutBadger.removeCount(App.getContext());
                } else {
                    ShortcutBadger.applyCount(App.getContext(), count);
                }
            }
            SmsPhoneManager.readAllThreadMessage(App.getContext(), threadId);
        }
    }

    /**
     * Leaving edit mode unticks every ticked thread, including those the search hides.
     */
    private void setEditMode(boolean edit) {
        if (!edit) {
            for (long id : getTickedThreads()) {
                ((MainActivity) getActivity()).realmController.changeIsDel(id, false);
            }
        }
        this.adapterThreadMessage.setFlagDel(edit);
        this.rlDel.setVisibility(edit ? View.VISIBLE : View.GONE);
        this.tvEdit.setText(edit ? R.string.label_done : R.string.label_edit);
    }

    private ArrayList<Long> getTickedThreads() {
        ArrayList<Long> arrTicked = new ArrayList<>();
        for (ItemThreadMessage item : this.realmResults) {
            if (item.isDel()) {
                arrTicked.add(item.getThreadId());
            }
        }
        return arrTicked;
    }

    /**
     * Leaves edit mode and clears the search. True when either was on, so MainActivity's back
     * stops here. MainActivity also calls it before opening any screen, even before this view
     * exists.
     */
    public boolean backPress() {
        boolean back = false;
        if (this.adapterThreadMessage != null && this.adapterThreadMessage.isFlagDel()) {
            setEditMode(false);
            back = true;
        }
        if (this.edtSearchThreadMessage != null && this.edtSearchThreadMessage.getText().length() > 0) {
            this.edtSearchThreadMessage.setText("");
            this.edtSearchThreadMessage.clearFocus();
            back = true;
        }
        return back;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * The adapter matches only lower-case text, so the query is lowered here.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.adapterThreadMessage != null) {
            this.adapterThreadMessage.filterMessage(s.toString().toLowerCase());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}

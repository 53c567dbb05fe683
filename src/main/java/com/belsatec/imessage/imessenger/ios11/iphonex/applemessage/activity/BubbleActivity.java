/*
 * Lets the user pick a message bubble style and the text colours for received and sent bubbles,
 * previewing them on two sample messages. onCreate prepares preferences and theme, inflates the
 * layout and binds views, then initViews loads the saved choice and draws the preview, and
 * initEvents wires the style list and colour pickers. The fields indexBubble, colorSent and
 * colorInbox hold the pending choice, and isSave marks that something was changed. Edits only
 * touch these fields and the preview; preferences are written only after the user confirms a
 * yes/no dialog, reached from the save button or from back.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.BubbleAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.AdManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.BubbleManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemBubble;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import java.util.ArrayList;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class BubbleActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.tv_save)
    TextView txtSave;
    @BindView(R.id.tv_back)
    TextView txtBack;
    @BindView(R.id.im_back)
    ImageView imgBack;
    @BindView(R.id.llTabContentBack)
    LinearLayout layoutBack;
    @BindView(R.id.tv_item_message_sms_inbox)
    TextView txtInbox;
    @BindView(R.id.tv_item_message_sms_sent)
    TextView txtSent;
    @BindView(R.id.txt_sent)
    TextView txtSentView;
    @BindView(R.id.txt_inbox)
    TextView txtInboxView;
    @BindView(R.id.pickerColorSent)
    LineColorPicker pickerColorSent;
    @BindView(R.id.pickerColorInbox)
    LineColorPicker pickerColorInbox;
    @BindView(R.id.rv_bubble)
    RecyclerView rvBubble;
    /**
     * Bubble styles from BubbleManager; a position picked in the list is used as an index into it,
     * with position 0 drawn from built-in drawables instead.
     */
    private ArrayList<ItemBubble> listBubble;
    private BubbleAdapter bubbleAdapter;
    /**
     * Selected style index, stored under Constant.ID_BUBBLE; 0 means the default bubble.
     */
    private int indexBubble;
    private int colorSent;
    private int colorInbox;
    /**
     * Dirty flag, set by the first real change and cleared when a dialog is answered; it decides
     * whether back leaves at once and whether the save button does anything.
     */
    private boolean isSave;
    /**
     * Set in onCreate before initViews, which reads every saved value from it.
     */
    private AppPref mAppPref;


    /**
     * Must run after ButterKnife.bind because it uses the bound views, and before initEvents,
     * which attaches a listener to the adapter created here.
     */
    private void initViews() {
        AdManager.getInstance();
        isSave = false;
        listBubble = BubbleManager.getInstance().getListBubble();
        ThemeControler themeControler = ThemeControler.getInstance();
        // A saved custom background URI takes precedence over the theme background; an empty
        // string means none is saved.
        String uriBg = mAppPref.getString(Constant.URI_BACKGROUND, "");
        if (!uriBg.equals("")) {
            Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(BubbleActivity.this, mAppPref.getInt(Constant.LEVEL_NLUR, 0), uriBg);
            if (bitmap != null) {
                imageBg.setImageBitmap(bitmap);
            } else {
                // If the stored background can't be loaded as a bitmap, the URI is cleared so
                // later loads skip it, and the theme background is used instead.
                mAppPref.putString(Constant.URI_BACKGROUND, "");
                // The theme category picks a flat colour or the theme image; any other category
                // leaves the background unset.
                if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                    imageBg.setBackgroundColor(themeControler.getColorBackground());
                } else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                    ThemeControler.loadImageToImageView(BubbleActivity.this, imageBg, Constant.BG_THEME);
                }
            }
        } else {
            if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                imageBg.setBackgroundColor(themeControler.getColorBackground());
            } else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                ThemeControler.loadImageToImageView(BubbleActivity.this, imageBg, Constant.BG_THEME);
            }
        }
        // Icon and back/save text are tinted only when the theme's icon colour string differs from
        // this literal.
        if (!themeControler.getThemeModel().getColor_icon().equals("#00000000")) {
            imgBack.setColorFilter(themeControler.getColorIcon());
            txtBack.setTextColor(themeControler.getColorIcon());
            txtSave.setTextColor(themeControler.getColorIcon());
        }
        txtInboxView.setTextColor(themeControler.getColorTitleSms());
        txtSentView.setTextColor(themeControler.getColorTitleSms());
        // Defaults when nothing is saved: bubble 0, white text on sent bubbles and black text on
        // received ones.
        indexBubble = mAppPref.getInt(Constant.ID_BUBBLE, 0);
        colorSent = mAppPref.getInt(Constant.TEXT_COLOR_SENT, Color.WHITE);
        colorInbox = mAppPref.getInt(Constant.TEXT_COLOR_INBOX, Color.BLACK);
        // A temporary ImageView loads each drawable and applies the colour filter, and its
        // drawable is then used as the TextView background.
        ImageView imageView = new ImageView(BubbleActivity.this);
        // Index 0 is the default bubble, tinted with the stock colours
        if (indexBubble == 0) {
            imageView.setImageResource(R.drawable.bubble_you);
            imageView.setColorFilter(Color.parseColor("#E5E4E9"));
            txtInbox.setBackground(imageView.getDrawable());
            imageView.setImageResource(R.drawable.bubble_me);
            imageView.setColorFilter(Color.parseColor("#1181FF"));
            txtSent.setBackground(imageView.getDrawable());
        } else {
            // Other indexes use that entry's inbox and sent images untinted, so the stored index
            // must be a valid position in listBubble.
            imageView.setImageResource(listBubble.get(indexBubble).getImageInBox());
            txtInbox.setBackground(imageView.getDrawable());
            imageView.setImageResource(listBubble.get(indexBubble).getImageSent());
            txtSent.setBackground(imageView.getDrawable());
        }
        // The pickers are set here, before initEvents registers their listeners, so showing the
        // loaded colours does not mark the screen as changed.
        txtInbox.setTextColor(colorInbox);
        pickerColorInbox.setSelectedColor(colorInbox);
        txtSent.setTextColor(colorSent);
        pickerColorSent.setSelectedColor(colorSent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(BubbleActivity.this, LinearLayoutManager.HORIZONTAL, false);
        rvBubble.setLayoutManager(linearLayoutManager);
        bubbleAdapter = new BubbleAdapter(BubbleActivity.this);
        rvBubble.setAdapter(bubbleAdapter);

    }

    /**
     * Each handler ignores a pick equal to the current value, shows the save button on the first
     * real change, and updates only the in-memory choice and the preview.
     */
    private void initEvents() {
        layoutBack.setOnClickListener(BubbleActivity.this);
        txtSave.setOnClickListener(BubbleActivity.this);
        bubbleAdapter.setClickListener(new BubbleAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (indexBubble != position) {
                    if (!isSave) {
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                    indexBubble = position;
                    // Choosing the default style restores the tinted default drawables and moves
                    // the pickers to black for inbox and white for sent.
                    if (position == 0) {
                        ImageView imageView = new ImageView(BubbleActivity.this);
                        imageView.setImageResource(R.drawable.bubble_you);
                        imageView.setColorFilter(Color.parseColor("#E5E4E9"));
                        txtInbox.setBackground(imageView.getDrawable());
                        pickerColorInbox.setSelectedColor(Color.BLACK);
                        imageView.setImageResource(R.drawable.bubble_me);
                        imageView.setColorFilter(Color.parseColor("#1181FF"));
                        txtSent.setBackground(imageView.getDrawable());
                        pickerColorSent.setSelectedColor(Color.WHITE);
                    } else {
                        // Other styles show that entry's images untinted and leave the pickers as
                        // they are.
                        ImageView inboxImageView = new ImageView(BubbleActivity.this);
                        inboxImageView.setImageResource(listBubble.get(position).getImageInBox());
                        txtInbox.setBackground(inboxImageView.getDrawable());
                        ImageView sentImageView = new ImageView(BubbleActivity.this);
                        sentImageView.setImageResource(listBubble.get(position).getImageSent());
                        txtSent.setBackground(sentImageView.getDrawable());
                    }
                }
            }
        });

        pickerColorSent.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                // Example: picking the colour already held in colorSent does nothing, so if
                // nothing else changed isSave stays false and back exits immediately.
                if (colorSent != newColor) {
                    if (!isSave) {
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                    colorSent = newColor;
                    txtSent.setTextColor(newColor);
                }
            }
        });

        pickerColorInbox.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                if (colorInbox != newColor) {
                    if (!isSave) {
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                    colorInbox = newColor;
                    txtInbox.setTextColor(newColor);
                }
            }
        });

    }

    /**
     * With unsaved changes, back opens a confirm dialog instead of leaving; both answers clear
     * isSave and then call onBackPressed again, which now takes the else branch and closes the
     * screen, and clearing isSave first is what keeps the dialog from reopening.
     */
    @Override
    public void onBackPressed() {
        if (isSave) {
            YesNoDialogBlur yesNoDialog = YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save), new YesNoDialogBlur.ClickSetTheme() {
                @Override
                public void onClickYes() {
                    isSave = false;
                    txtSave.setVisibility(View.GONE);
                    // Yes stores the three pending values under the same keys initViews reads.
                    mAppPref.putInt(Constant.ID_BUBBLE, indexBubble);
                    mAppPref.putInt(Constant.TEXT_COLOR_SENT, colorSent);
                    mAppPref.putInt(Constant.TEXT_COLOR_INBOX, colorInbox);
                    Toast.makeText(BubbleActivity.this, getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                    onBackPressed();
                }

                @Override
                public void onClickNo() {
                    // No leaves without writing, so the preferences keep their earlier values.
                    isSave = false;
                    txtSave.setVisibility(View.GONE);
                    onBackPressed();
                }
            });
            yesNoDialog.show(getSupportFragmentManager(), "bubble1");
        } else {
            super.onBackPressed();
            // Plays the exit animation after the activity finishes.
            overridePendingTransition(R.anim.left1, R.anim.left2);
        }
    }

    /**
     * Handles the two click targets registered in initEvents.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTabContentBack:
                onBackPressed();
                break;
            case R.id.tv_save:
                // Without changes the save button does nothing; unlike back, confirming here keeps
                // the screen open, and No leaves the pending changes and isSave untouched.
                if (isSave) {
                    YesNoDialogBlur yesNoDialog = YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save), new YesNoDialogBlur.ClickSetTheme() {
                        @Override
                        public void onClickYes() {
                            isSave = false;
                            txtSave.setVisibility(View.GONE);
                            mAppPref.putInt(Constant.ID_BUBBLE, indexBubble);
                            mAppPref.putInt(Constant.TEXT_COLOR_SENT, colorSent);
                            mAppPref.putInt(Constant.TEXT_COLOR_INBOX, colorInbox);
                            Toast.makeText(BubbleActivity.this, getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onClickNo() {

                        }
                    });
                    yesNoDialog.show(getSupportFragmentManager(), "bubble2");
                }
                break;
        }
    }

    /**
     * Order matters: mAppPref is needed by setTheme and initViews, the theme is set before
     * setContentView inflates the layout, and binding must come before initViews and initEvents.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("_iLog:", "BubbleActivity");
        ControlCenter.LoadAndShow(BubbleActivity.this, "other");
        super.onCreate(savedInstanceState);
        mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());
        setContentView(R.layout.activity_bubble);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }
}

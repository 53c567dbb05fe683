/*
 * Lets the user preview and save three text settings: a color from the line picker, a size level
 * from a dialog, and a typeface from the font list built from assets. Each choice is applied to
 * the on-screen labels at once. onCreate binds the views. initViews then reads the stored size and
 * theme colors and builds the font list. initEvents wires listeners that write into the shared
 * color, level and fontPath fields and raise isSave. Nothing reaches AppPref until a yes in either
 * save dialog, which writes only the changed values and sets RESULT_OK.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.adapter.ListFontAdapter;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.TextSizeDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.FontObjectModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import java.util.List;

import uz.shift.colorpicker.LineColorPicker;
import uz.shift.colorpicker.OnColorChangedListener;

public class FontActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.image_bg)
    ImageView imageBg;
    @BindView(R.id.tv_save)
    TextView txtSave;
    @BindView(R.id.tv_back)
    TextView txtBack;
    @BindView(R.id.txt_title_size)
    TextView txtTitleSize;
    @BindView(R.id.txt_title_color)
    TextView txtTitleColor;
    @BindView(R.id.txt_content_size)
    TextView txtContentSize;
    @BindView(R.id.txt_test)
    TextView txtTest;
    @BindView(R.id.im_back)
    ImageView imgBack;
    @BindView(R.id.llTabContentBack)
    LinearLayout layoutBack;
    @BindView(R.id.pickerColorSent)
    LineColorPicker pickerColor;
    private AppPref mAppPref;
    private ThemeControler themeControler;
    /**
     * Picked text color, 0 until the picker fires; both save paths treat 0 as no color chosen and
     * skip writing it.
     */
    private int color = 0;
    /**
     * Size level 1..5 as handled by setTextSize. initViews loads it from "FONT_SIZE" with default
     * 3.
     */
    private int level = 0;
    /**
     * True while changes are unsaved; it matches the visibility of txtSave, which every change
     * shows and every save or discard hides, and onBackPressed checks it to decide whether to ask
     * before leaving.
     */
    private boolean isSave;
    @BindView(R.id.txt_title_font)
    TextView txtTitleFont;
    @BindView(R.id.lv_font)
    ListView lvFont;

    /**
     * Fonts read from the font_stt asset folder; lvFont positions index straight into this list,
     * so it must be the same list the adapter was given.
     */
    private List<FontObjectModel> listFont;
    private ListFontAdapter listAdapter;
    /**
     * Asset path of the chosen font, "font_stt/" plus the item's left type name; empty means no
     * font was picked in this visit, and only a non-empty path is saved to FONT_STYLE.
     */
    private String fontPath = "";

    /**
     * Must run after initViews: the color listener calls listAdapter.setColor and the item
     * listener reads listFont, and both are created there.
     */
    private void initEvents() {
        layoutBack.setOnClickListener(this);
        txtTitleSize.setOnClickListener(this);
        txtContentSize.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        pickerColor.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int newColor) {
                // The first change of any kind reveals the save button; later changes leave the
                // flag as it is.
                if (!isSave) {
                    isSave = true;
                    txtSave.setVisibility(View.VISIBLE);
                }
                color = newColor;
                // Recolors the back icon, every label and the list rows, but not the background
                // image.
                imgBack.setColorFilter(newColor);
                txtContentSize.setTextColor(newColor);
                txtTitleColor.setTextColor(newColor);
                txtTitleSize.setTextColor(newColor);
                txtBack.setTextColor(newColor);
                txtSave.setTextColor(newColor);
                txtTest.setTextColor(newColor);
                txtTitleFont.setTextColor(newColor);
                listAdapter.setColor(newColor);
            }
        });
        lvFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isSave) {
                    isSave = true;
                    txtSave.setVisibility(View.VISIBLE);
                }
                // A Typeface is built from assets on every tap and set on the labels only; the
                // list rows are not changed, and the path is kept for saving.
                fontPath = "font_stt/" + listFont.get(position).getNameTypeLeft();
                Typeface font = Typeface.createFromAsset(getAssets(), fontPath);
                txtContentSize.setTypeface(font);
                txtTitleColor.setTypeface(font);
                txtTitleSize.setTypeface(font);
                txtBack.setTypeface(font);
                txtSave.setTypeface(font);
                txtTest.setTypeface(font);
                txtTitleFont.setTypeface(font);
            }
        });
    }

    /**
     * Reads the stored blur level, size level and background URI, paints the background, applies
     * theme colors and fills the font list; it needs mAppPref and the bound views, so it runs
     * after ButterKnife.bind.
     */
    private void initViews() {
        isSave = false;
        themeControler = ThemeControler.getInstance();
        int blurLevel = mAppPref.getInt(Constant.LEVEL_NLUR, 0);
        // Defaults to 3 when nothing was saved; setTextSize applies it right away so the preview
        // opens at the stored size.
        level = mAppPref.getInt(Constant.FONT_SIZE, 3);
        setTextSize(level);
        String url = mAppPref.getString(Constant.URI_BACKGROUND, "");
        // A non-empty stored URI is tried first, as a bitmap blurred at blurLevel.
        if (!url.equals("")) {
            Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(this, blurLevel, url);
            // A null bitmap means the stored image could not be loaded. The URI is cleared so
            // later reads skip it, and the theme background is used instead.
            if (bitmap != null) imageBg.setImageBitmap(bitmap);
            else {
                mAppPref.putString(Constant.URI_BACKGROUND, "");
                // The theme category picks the fallback: a plain color or the theme's background
                // image; any other category leaves imageBg as laid out.
                if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                    imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
                } else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                    ThemeControler.loadImageToImageView(FontActivity.this, imageBg, Constant.BG_THEME);
                }
            }
        } else {
            if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
            } else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                ThemeControler.loadImageToImageView(FontActivity.this, imageBg, Constant.BG_THEME);
            }
        }
        // The theme icon color goes to the back icon and the back and save labels only when the
        // theme's icon color is not fully transparent black; otherwise their layout colors stay.
        if (!themeControler.getThemeModel().getColor_icon().equals("#00000000")) {
            imgBack.setColorFilter(themeControler.getColorIcon());
            txtBack.setTextColor(themeControler.getColorIcon());
            txtSave.setTextColor(themeControler.getColorIcon());
        }
        // The content label takes the content-SMS color and the other labels the title-SMS color,
        // which also seeds the list rows through setColor.
        txtContentSize.setTextColor(themeControler.getColorContentSms());
        txtTitleColor.setTextColor(themeControler.getColorTitleSms());
        txtTitleSize.setTextColor(themeControler.getColorTitleSms());
        txtTitleFont.setTextColor(themeControler.getColorTitleSms());
        txtTest.setTextColor(themeControler.getColorTitleSms());
        listFont = HelpUtils.prepareFont(this, "font_stt");
        listAdapter = new ListFontAdapter(listFont, this);
        lvFont.setAdapter(listAdapter);
        listAdapter.setColor(themeControler.getColorTitleSms());
    }

    /**
     * Maps level 1..5 to a label string for txtContentSize and to pixel sizes read from sdp
     * dimensions. Most sizes grow by 2sdp per step: level 3 gives txtTest 14sdp, content 10sdp,
     * back 12sdp and save 13sdp. Any other value changes nothing, so an out-of-range level leaves
     * the layout sizes.
     */
    private void setTextSize(int level) {
        switch (level) {
            case 1:
                txtContentSize.setText(getResources().getString(R.string.small));
                txtTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtContentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._6sdp));
                txtTitleColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtTitleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtTitleFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._8sdp));
                txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._9sdp));
                break;
            case 2:
                txtContentSize.setText(getResources().getString(R.string.medium_small));
                txtTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtContentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._8sdp));
                txtTitleColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtTitleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtTitleFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._11sdp));
                break;
            case 3:
                txtContentSize.setText(getResources().getString(R.string.medium));
                txtTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtContentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._10sdp));
                txtTitleColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtTitleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtTitleFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._13sdp));
                break;
            case 4:
                txtContentSize.setText(getResources().getString(R.string.medium_large));
                txtTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._16sdp));
                txtContentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._12sdp));
                txtTitleColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._16sdp));
                txtTitleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._16sdp));
                txtTitleFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._16sdp));
                txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._15sdp));
                break;
            case 5:
                txtContentSize.setText(getResources().getString(R.string.large));
                txtTest.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._18sdp));
                txtContentSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtTitleColor.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._18sdp));
                txtTitleSize.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._18sdp));
                txtTitleFont.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._18sdp));
                // Back and save stop growing here and keep level 4's 14sdp and 15sdp.
                txtBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._14sdp));
                txtSave.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                        .getDimension(R.dimen._15sdp));
                break;
        }
    }

    /**
     * With unsaved changes a dialog asks whether to save. Both answers clear isSave before calling
     * onBackPressed again, so the second call takes the plain branch and closes the screen instead
     * of reopening the dialog.
     */
    @Override
    public void onBackPressed() {
        if (isSave) {
            YesNoDialogBlur saveDialog = YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save),
                    new YesNoDialogBlur.ClickSetTheme() {
                        @Override
                        public void onClickNo() {
                            isSave = false;
                            txtSave.setVisibility(View.GONE);
                            // The result stays as it is: RESULT_OK after an earlier save in
                            // this visit, canceled otherwise.
                            onBackPressed();
                        }

                        @Override
                        public void onClickYes() {
                            isSave = false;
                            txtSave.setVisibility(View.GONE);
                            Toast.makeText(FontActivity.this, getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                            // Only changed values are written: color 0, level 0 and an empty
                            // fontPath mean untouched. The color is stored without alpha as six
                            // hex digits, so 0xFF3366CC becomes "#3366CC", and one string goes to
                            // the title, content and icon colors.
                            if (color != 0) {
                                String colorString = String.format("#%06X", (0xFFFFFF & color));
                                mAppPref.putString(Constant.COLOR_TITLE_SMS, colorString);
                                mAppPref.putString(Constant.COLOR_CONTENT_SMS, colorString);
                                mAppPref.putString(Constant.COLOR_ICON, colorString);
                            }
                            if (level != 0) {
                                mAppPref.putInt(Constant.FONT_SIZE, level);
                            }
                            if(!fontPath.equals("")){
                                mAppPref.putString(Constant.FONT_STYLE, fontPath);
                            }
                            // Set before the closing call so the caller receives RESULT_OK.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
            saveDialog.show(getSupportFragmentManager(), "font");
        } else {
            // The transition is overridden after super so it applies to this closing animation.
            super.onBackPressed();
            overridePendingTransition(R.anim.left1, R.anim.left2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTabContentBack:
                onBackPressed();
                break;
            case R.id.tv_save:
                // Asks first. A yes saves as the back dialog does but keeps the screen open, and a
                // no leaves the changes pending with the save button still shown.
                YesNoDialogBlur dialog = YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save),
                        new YesNoDialogBlur.ClickSetTheme() {
                            @Override
                            public void onClickNo() {

                            }

                            @Override
                            public void onClickYes() {
                                isSave = false;
                                txtSave.setVisibility(View.GONE);
                                if (color != 0) {
                                    String colorString = String.format("#%06X", (0xFFFFFF & color));
                                    mAppPref.putString(Constant.COLOR_TITLE_SMS, colorString);
                                    mAppPref.putString(Constant.COLOR_CONTENT_SMS, colorString);
                                    mAppPref.putString(Constant.COLOR_ICON, colorString);
                                }
                                if (level != 0) {
                                    mAppPref.putInt(Constant.FONT_SIZE, level);
                                }
                                if(!fontPath.equals("")){
                                    mAppPref.putString(Constant.FONT_STYLE, fontPath);
                                }
                                Toast.makeText(FontActivity.this, getResources()
                                        .getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                                // RESULT_OK stays set for when the screen later closes, even if
                                // later changes are discarded.
                                setResult(RESULT_OK);
                            }
                        });
                dialog.show(getSupportFragmentManager(), "save_size");
                break;
            case R.id.txt_title_size:
            case R.id.txt_content_size:
                // The dialog opens at the current level. The screen is marked changed and resized
                // only when the returned level differs, so picking the same size keeps the save
                // button hidden.
                TextSizeDialogBlur textSizeDialog = TextSizeDialogBlur.newInstance(level, new TextSizeDialogBlur.ClickSetTheme() {
                    @Override
                    public void onClickYes(int newLevel) {
                        if (level != newLevel) {
                            if (!isSave) {
                                isSave = true;
                                txtSave.setVisibility(View.VISIBLE);
                            }
                            level = newLevel;
                            setTextSize(level);
                        }
                    }
                });
                textSizeDialog.show(getSupportFragmentManager(), "text_size");
                break;
        }
    }

    /**
     * Order matters: mAppPref must exist before the theme is applied and before initViews reads
     * it. The theme is applied before setContentView inflates the layout, and bind runs after
     * inflation so initViews finds the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("_iLog:", "FontActivity");
        ControlCenter.LoadAndShow(FontActivity.this, "other");
        super.onCreate(savedInstanceState);
        mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());
        setContentView(R.layout.activity_font);
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }
}

/*
 * Lets the user pick, blur and save a chat background image, falling back to the current theme's
 * color or image when none is set. onCreate applies the theme and binds the views. initViews then
 * restores the saved path and blur level from AppPref, and initEvents wires up the clicks and the
 * seek bar. Picking from the gallery or camera, dragging the blur bar or resetting to default all
 * update the shared path, blurLevel and isSave fields and redraw imageBg. Nothing is written to
 * AppPref until the user confirms a save dialog, either from the save button or when leaving with
 * isSave set.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import java.io.File;

/**
 * Implements View.OnClickListener so that a single onClick handles the back row, gallery, camera,
 * save and default views, told apart by id.
 */
public class BackgroundActivity extends AppCompatActivity implements View.OnClickListener {
    // view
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
    @BindView(R.id.image_gallery)
    ImageView imageGallery;
    @BindView(R.id.image_camera)
    ImageView imageCamera;
    @BindView(R.id.seekBlur)
    SeekBar seekBlur;
    @BindView(R.id.tr_blur)
    TableRow trBlur;
    @BindView(R.id.txt_default)
    TextView txtDefault;
    // params
    private boolean isSave;
    /**
     * Blur level handed to SoundAndImageUtils; it starts from the LEVEL_NLUR preference (0 when
     * unset) and then follows the seek bar.
     */
    private int blurLevel;
    /**
     * Holds the camera output URI, set before capture is launched, or the content URI returned by
     * a gallery pick.
     */
    private Uri uriCamera;
    /**
     * File path of the chosen background; the empty string means no custom image, so the theme
     * background shows and a save stores an empty URI.
     */
    private String path = "";

    private ThemeControler themeControler;
    private AppPref mAppPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Log.d("_iLog:","BackgroundActivity");
        ControlCenter.LoadAndShow(this, "other");
        super.onCreate(savedInstanceState);
        mAppPref = AppPref.getPref(this);
        themeControler = ThemeControler.getInstance();
        // The theme is adjusted before setContentView because views read theme attributes when the
        // layout is inflated.
        UIHelpers.setTheme(mAppPref, getTheme());
        setContentView(R.layout.activity_background);
        // Binding must follow setContentView; until then the annotated view fields are null and
        // initViews would fail on them.
        ButterKnife.bind(this);
        initViews();
        initEvents();
    }

    private void initViews() {
        isSave = false;
        mAppPref = AppPref.getPref(this);
        blurLevel = mAppPref.getInt(Constant.LEVEL_NLUR, 0) ;
        seekBlur.setProgress(blurLevel);
        // The save button stays hidden until an edit sets isSave.
        txtSave.setVisibility(View.GONE);
        themeControler = ThemeControler.getInstance();
        UIHelpers.setTheme(mAppPref, getTheme());
        String uriPath = mAppPref.getString(Constant.URI_BACKGROUND,"");
        if (!uriPath.equals("")){
            path = uriPath;
            // A null bitmap means the stored path could not be turned into an image; the stored
            // URI is then erased and the theme background is drawn instead.
            Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(this,blurLevel,uriPath);
            if (bitmap != null){
                imageBg.setImageBitmap(bitmap);
            }else {
                mAppPref.putString(Constant.URI_BACKGROUND,"");
                if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                    imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
                }else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                    ThemeControler.loadImageToImageView(this, imageBg, Constant.BG_THEME);
                }
            }
        }else {
            // With no custom image there is nothing to blur or reset, so the default link and the
            // blur row are hidden.
            txtDefault.setVisibility(View.GONE);
            trBlur.setVisibility(View.GONE);
            // The theme category picks the fallback: a solid background color for CATO_COLOR, the
            // theme's BG_THEME image for CATO_IMAGE, and nothing for any other value.
            if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
            }else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                ThemeControler.loadImageToImageView(this, imageBg, Constant.BG_THEME);
            }
        }
        // Tinting is skipped when the theme's icon color string is "#00000000", which leaves the
        // layout's own colors on the back arrow and labels.
        if (!themeControler.getThemeModel().getColor_icon().equals("#00000000")) {
            imgBack.setColorFilter(themeControler.getColorIcon());
            txtBack.setTextColor(themeControler.getColorIcon());
            txtSave.setTextColor(themeControler.getColorIcon());
        }
    }

    private void initEvents() {
        layoutBack.setOnClickListener(this);
        imageGallery.setOnClickListener(this);
        imageCamera.setOnClickListener(this);
        txtSave.setOnClickListener(this);
        txtDefault.setOnClickListener(this);
        seekBlur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only records the value; the bitmap is rebuilt in onStopTrackingTouch, so a drag
                // produces one decode rather than one per step.
                blurLevel = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging with no custom image changes blurLevel but not the preview or isSave;
                // that level is still written on the next save.
                if (!path.equals("")){
                    Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(BackgroundActivity.this,blurLevel,path);
                    imageBg.setImageBitmap(bitmap);
                    // The first unsaved change reveals the save button; isSave then stays true
                    // until a dialog answer clears it.
                    if (!isSave){
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTabContentBack:
                onBackPressed();
                break;
            case R.id.tv_save:
                // Confirming writes path and blurLevel to AppPref and sets RESULT_OK for the
                // caller; declining leaves the edits pending with the save button still visible.
                YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save), new YesNoDialogBlur.ClickSetTheme() {
                    @Override
                    public void onClickYes() {
                        isSave = false;
                        txtSave.setVisibility(View.GONE);
                        if (!path.equals("")){
                            mAppPref.putString(Constant.URI_BACKGROUND,path);
                        }else {
                            mAppPref.putString(Constant.URI_BACKGROUND,"");
                        }
                        mAppPref.putInt(Constant.LEVEL_NLUR,blurLevel);
                        Toast.makeText(BackgroundActivity.this,getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onClickNo() {

                    }
                }).show(getSupportFragmentManager(), "bg2");
                break;
            case R.id.image_gallery:
                try {
                    // The gallery result returns to onActivityResult under request code 3434,
                    // which must match the check there.
                    Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(pickIntent, 3434);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            case R.id.image_camera:
                // Capture returns under request code 4343; the photo is written to a Message_ file
                // in a message folder on external storage, which is created here if it is missing.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String folderPath = Environment.getExternalStorageDirectory().toString() + "/message";
                File dir = new File(folderPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // A millisecond timestamp gives each capture its own name, e.g.
                // Message_1700000000000.jpg. uriCamera is set before launching so the result
                // handler knows where the photo was written; path takes it only once a photo is
                // taken.
                File file = new File(folderPath + "/Message_" + System.currentTimeMillis() + ".jpg");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                uriCamera = Uri.fromFile(file);
                startActivityForResult(intent, 4343);
                break;
            case R.id.txt_default:
                YesNoDialogBlur.newInstance(getResources().getString(R.string.you_reload_to_default_background), new YesNoDialogBlur.ClickSetTheme() {
                    @Override
                    public void onClickYes() {
                        if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
                            ImageView imageView = new ImageView(BackgroundActivity.this);
                            // A freshly created ImageView has no drawable, so this clears the
                            // preview bitmap and lets the background color show through.
                            imageBg.setImageDrawable(imageView.getDrawable());
                            imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
                        }else if (themeControler.getCato().equals(Constant.CATO_IMAGE)) {
                            ThemeControler.loadImageToImageView(BackgroundActivity.this, imageBg, Constant.BG_THEME);
                        }
                        // Clearing path means the next save stores an empty URI; the reset counts
                        // as an unsaved change, and the blur row and default link are hidden
                        // because no image is left.
                        path = "";
                        if (!isSave){
                            isSave = true;
                            txtSave.setVisibility(View.VISIBLE);
                        }
                        txtDefault.setVisibility(View.GONE);
                        trBlur.setVisibility(View.GONE);
                    }

                    @Override
                    public void onClickNo() {

                    }
                }).show(getSupportFragmentManager(), "bg3");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks fall through, leaving path and the preview untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == 4343) {
                if (uriCamera != null) {
                    // For the file URI built in onClick, getPath gives the file-system path where
                    // the photo was saved.
                    path = uriCamera.getPath();
                    if (trBlur.getVisibility() == View.GONE) {
                        trBlur.setVisibility(View.VISIBLE);
                    }
                    if (txtDefault.getVisibility() == View.GONE) {
                        txtDefault.setVisibility(View.VISIBLE);
                    }
                    // The preview is drawn from the camera file first; a non-empty
                    // URI_BACKGROUND_NEW preference then replaces path and is reset to empty, so
                    // it applies to one result only.
                    Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(this,blurLevel,path);
                    imageBg.setImageBitmap(bitmap);
                    String uriPath = mAppPref.getString(Constant.URI_BACKGROUND_NEW, "");
                    if (!uriPath.equals("")) {
                        path = uriPath;
                        mAppPref.putString(Constant.URI_BACKGROUND_NEW,"");
                    }
                    if (!isSave){
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                }
            } else if (requestCode == 3434 && data != null) {
                // The gallery's content URI is stored in uriCamera and turned into a file path by
                // reading its MediaStore DATA column.
                uriCamera = data.getData();
                if (trBlur.getVisibility() == View.GONE) {
                    trBlur.setVisibility(View.VISIBLE);
                }
                if (txtDefault.getVisibility() == View.GONE) {
                    txtDefault.setVisibility(View.VISIBLE);
                }
                String[] projection = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uriCamera,projection,null,null,null);
                // This stays empty if the resolver returns no cursor, no row or no DATA column.
                String urlBg = "";
                if (cursor != null){
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    if (cursor.moveToFirst() && columnIndex != -1) {
                        urlBg = cursor.getString(columnIndex);
                    }
                    cursor.close();
                }
                // A picture without a file path leaves path and the image as they were.
                if (urlBg != null && !urlBg.equals("")){
                    path = urlBg;
                    Bitmap bitmap = SoundAndImageUtils.getBackgroundMessage(this,blurLevel,path);
                    imageBg.setImageBitmap(bitmap);
                    String uriPath = mAppPref.getString(Constant.URI_BACKGROUND_NEW,"");
                    if (!uriPath.equals("")){
                        path = uriPath;
                        mAppPref.putString(Constant.URI_BACKGROUND_NEW,"");
                    }
                    if (!isSave){
                        isSave = true;
                        txtSave.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With unsaved edits, either answer clears isSave and calls onBackPressed again, which
        // then takes the else branch and finishes; a yes first saves exactly as the save button
        // does.
        if (isSave) {
            YesNoDialogBlur.newInstance(getResources().getString(R.string.do_you_want_to_save), new YesNoDialogBlur.ClickSetTheme() {
                @Override
                public void onClickYes() {
                    isSave = false;
                    txtSave.setVisibility(View.GONE);
                    if (!path.equals("")){
                        mAppPref.putString(Constant.URI_BACKGROUND,path);
                    }else {
                        mAppPref.putString(Constant.URI_BACKGROUND,"");
                    }
                    mAppPref.putInt(Constant.LEVEL_NLUR,blurLevel);
                    Toast.makeText(BackgroundActivity.this,getResources().getString(R.string.save_successfully), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    onBackPressed();
                }

                @Override
                public void onClickNo() {
                    isSave = false;
                    txtSave.setVisibility(View.GONE);
                    onBackPressed();
                }
            }).show(getSupportFragmentManager(), "bg1");
        } else {
            super.onBackPressed();
            // The left1 and left2 animations replace the default exit transition.
            overridePendingTransition(R.anim.left1, R.anim.left2);
        }
    }


}

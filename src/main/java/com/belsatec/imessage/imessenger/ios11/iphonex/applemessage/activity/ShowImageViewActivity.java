/*
 * Shows one MMS picture of a message thread full screen in a zoomable PhotoView and lets the user
 * share it. The thread id and picture position come in as intent extras, and the picture bytes are
 * read through RealmController and decoded to a bitmap kept in a field. Tapping share opens
 * ShareDialog. The chosen target triggers a PNG copy of that bitmap on external storage, which is
 * then sent with an ACTION_SEND intent.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.ShareDialog;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.BasicShare;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.font.TextIOSMedium;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import uk.co.senab.photoview.PhotoView;

public class ShowImageViewActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Folder under external storage that holds the copy being shared; it is emptied on each share.
     */
    public static final String SHARE_PATH = Environment.getExternalStorageDirectory() + "/Image iMessage/";
    @BindView(R.id.txt_done)
    TextIOSMedium txtDone;
    @BindView(R.id.img_show_image)
    PhotoView imgShowImage;
    @BindView(R.id.img_share)
    ImageView imgShare;

    private long threadId;
    private int position;
    /**
     * Decoded picture, set in initViews and later written out when sharing.
     */
    private Bitmap bitmap;

    private void handlingShareImage() {
        final ShareDialog shareDialog = new ShareDialog(this);
        // Window gravity and animation are set before show so the dialog slides up from the bottom
        // edge.
        shareDialog.getWindow().getAttributes().gravity = Gravity.BOTTOM;
        shareDialog.getWindow().getAttributes().windowAnimations = R.style.animation_up;
        shareDialog.show();
        shareDialog.setOnListenerShareImage(new ShareDialog.OnListenerShareImage() {
            @Override
            public void onShareImage(BasicShare basicShare) {
                String path = null;
                try {
                    File shareFolder = new File(SHARE_PATH);
                    if (!shareFolder.exists()) {
                        shareFolder.mkdirs();
                    } else {
                        // Remove previously shared images
                        File[] files = shareFolder.listFiles();
                        if (files != null) {
                            for (int i = 0; i < files.length; i++) {
                                files[i].delete();
                            }
                        }
                    }

                    // nextInt(10000) gives 0 to 9999, so a draw of 42 names the file Image_42.png
                    // under SHARE_PATH.
                    String fileName = "Image_" + new Random().nextInt(10000) + ".png";
                    path = SHARE_PATH + fileName;

                    FileOutputStream out = new FileOutputStream(path);
                    // PNG is lossless, so the quality value 90 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Nothing is shared when the picture could not be written.
                    return;
                }

                Uri photoURI = Uri.fromFile(new File(path));
                // For the one fixed package name, the intent targets only that package and starts
                // only when resolveActivity finds a matching activity. Any other choice goes
                // straight to the exact class named in BasicShare.
                if (basicShare.getPackageName().contains("com.facebook.katana")) {
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("image/*");
                    facebookIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    facebookIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    facebookIntent.setPackage("com.facebook.katana");
                    ComponentName facebookActivity = facebookIntent.resolveActivity(getPackageManager());
                    if (facebookActivity != null) {
                        startActivity(facebookIntent);
                    }
                } else {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setClassName(basicShare.getPackageName(), basicShare.getName());
                    shareIntent.setType("image/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My picture");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                    startActivity(shareIntent);
                }
            }
        });
    }

    private void initViews() {
        // Missing extras fall back to -1. When no MMS data exists for that thread and position, a
        // toast is shown and the screen closes.
        threadId = getIntent().getLongExtra(FragmentContentMessage.KEY_THREAD_ID, -1);
        position = getIntent().getIntExtra(FragmentContentMessage.KEY_IMAGE_POSITION, -1);
        RealmController realmController = new RealmController(this);
        if ((realmController.getDataMMS(threadId,position)) == null){
            Toast.makeText(this,R.string.error_image,Toast.LENGTH_SHORT).show();
            finish();
        }else {
            bitmap = HelpUtils.byteToBitmap(realmController.getDataMMS(threadId,position));
            imgShowImage.setImageBitmap(bitmap);
        }
        // The Realm is closed on both paths, after the bytes have been decoded.
        realmController.closeRealm();
    }

    private void initListener() {
        txtDone.setOnClickListener(this);
        imgShare.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txt_done:
                // On Lollipop and later, finishAfterTransition lets the exit transition run before
                // the activity closes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) finishAfterTransition();
                else finish();
                break;
            case R.id.img_share:
                handlingShareImage();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout-stable plus layout-fullscreen lets the content draw behind the status bar, which
        // is painted black where the API allows it.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(Color.BLACK);
        }
        UIHelpers.setTheme(AppPref.getPref(this),getTheme());
        setContentView(R.layout.activity_show_image_message);
        // Views are bound before initViews and initListener, which both use them.
        ButterKnife.bind(this);
        initViews();
        initListener();
    }
}

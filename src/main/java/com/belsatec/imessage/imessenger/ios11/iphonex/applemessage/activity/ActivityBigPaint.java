package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.PointPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Full-screen drawing pad. It hosts FragmentPaint, so the pad, the colour swatches and the
 * "Choose_coler" pref are the same as on the small drawing page. Send saves the drawing as a PNG
 * and returns its path in the "data" extra with RESULT_OK.
 */
public class ActivityBigPaint extends AppCompatActivity implements FragmentPaint.SentMedia {
    private FragmentPaint fragmentPaint;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UIHelpers.setTheme(AppPref.getPref(this), getTheme());
        setContentView(R.layout.activity_big_paint);
        fragmentPaint = new FragmentPaint();
        fragmentPaint.threadId = getIntent().getLongExtra(Constant.THREAD_ID, -1);
        fragmentPaint.setSentMedia(this);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_big_paint, fragmentPaint).commit();
    }

    @Override
    public void sentMedia(ArrayList<PointPaint> arrPointPaint, int idImage) {
        // Called by the pad's send button before it erases the drawing, so the view still shows it.
        Bitmap bitmap = SoundAndImageUtils.getBitmapFromView(
                fragmentPaint.getView().findViewById(R.id.view_fragment_paint));
        File file = new File(getCacheDir(), "paint_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            Toast.makeText(this, R.string.picture_not_sent, Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("data", file.getPath()));
        finish();
    }

    @Override
    public void sentImage(Uri uri) {
    }

    @Override
    public void setTouch(boolean focus) {
    }
}

/*
 * Runs a small in-line drawing pad: a MyPaint surface, seven color swatches, and buttons to open a
 * larger drawing screen, clear the pad or send the drawing. The chosen swatch index is stored in
 * AppPref under "Choose_coler" and read back by updateArrColor. That index sets both the paint
 * color and which swatch is drawn as an outline. Drawings and touch state leave through the
 * SentMedia callback the host installs. The host must call setSentMedia, and setType for the
 * request code, before the user draws or taps a button.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.ActivityBigPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.MyPaint;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.paint.PointPaint;
import com.otherlibrary.tiplibrary.AppPref;

import java.util.ArrayList;

public class FragmentPaint extends Fragment implements View.OnClickListener {
    public static final int KEY_BIG_PAINT = 1;
    private MyPaint myPaint;
    /**
     * Swatch views are filled in onViewCreated in idRadioButton order, so imageColor[i],
     * idRadioButton[i] and arrColorDefault.get(i) all describe the same color.
     */
    private ImageView[] imageColor = new ImageView[7];
    private ArrayList<String> arrColorDefault;
    private int[] idRadioButton = {R.id.rb_red, R.id.rb_blue, R.id.rb_orange,
            R.id.rb_green, R.id.rb_yellow, R.id.rb_pink, R.id.rb_white};
    public long threadId;
    /**
     * Index 0–6 of the selected swatch; every get(choose) on the color list relies on it staying
     * in that range.
     */
    private int choose;
    private ImageView imBigPaint;
    private ImageView imSentTabMedia;
    private ImageView imClearPaint;
    /**
     * Request code for the larger drawing screen and the code onActivityResult checks for; it is 0
     * until setType is called.
     */
    private int type;
    private SentMedia sentMedia;
    private AppPref mAppPref;

    /**
     * Callbacks to the host: sentMedia receives the drawn points and image id, and setTouch
     * mirrors MyPaint's onPaint state; sentImage is not called from this class.
     */
    public interface SentMedia {
        void sentMedia(ArrayList<PointPaint> arrPointPaint, int idImage);

        void sentImage(Uri uri);

        void setTouch(boolean focus);
    }

    public void setSentMedia(SentMedia sentMedia) {
        this.sentMedia = sentMedia;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_paint, container, false);
    }

    /**
     * lấy màu default
     */
    private GradientDrawable drawableDefault(String colors) {
        // Builds an unselected swatch: a square, size_pick_paint on each side, filled with the
        // given "#rrggbb" color parsed by Color.parseColor.
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        mGradientDrawable.setColor(Color.parseColor(colors));
        mGradientDrawable.setSize((int) getResources().getDimension(R.dimen.size_pick_paint),
                (int) getResources().getDimension(R.dimen.size_pick_paint));
        return mGradientDrawable;
    }

    /**
     * lấy màu đã đc chọn
     */
    private GradientDrawable drawableChoose(String colors) {
        GradientDrawable mGradientDrawable = new GradientDrawable();
        mGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // The selected swatch has no fill, only a 10 px border in its color, so the chosen one
        // shows as a hollow square among filled ones.
        mGradientDrawable.setStroke(10, Color.parseColor(colors));
        mGradientDrawable.setSize((int) getResources().getDimension(R.dimen.size_pick_paint),
                (int) getResources().getDimension(R.dimen.size_pick_paint));
        return mGradientDrawable;
    }

    /**
     * nạp danh sách màu, lấy màu đã chọn từ sharePre
     */
    private void updateArrColor() {
        // Entries are appended, not reset, so a second call from onActivityResult grows the list
        // to 14, but indices 0–6 still return the same colors.
        arrColorDefault.add("#ed1b24");
        arrColorDefault.add("#01bafd");
        arrColorDefault.add("#ff7e00");
        arrColorDefault.add("#0bff01");
        arrColorDefault.add("#fffc00");
        arrColorDefault.add("#ff00fc");
        arrColorDefault.add("#ffffff");

        // Defaults to 0, the first swatch, when nothing is stored; within this class the key is
        // only written by the color branch of onClick, with values 0–6.
        choose = mAppPref.getInt("Choose_coler", 0);
        myPaint.setColor(Color.parseColor(arrColorDefault.get(choose)));
        for (int i = 0; i < idRadioButton.length; i++) {
            if (choose == i) {
                imageColor[i].setImageDrawable(drawableChoose(arrColorDefault.get(i)));
            } else {
                imageColor[i].setImageDrawable(drawableDefault(arrColorDefault.get(i)));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with non-null data and the request code from setType reapplies
        // the stored color; any other result leaves the swatches alone.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (requestCode == type) {
                    updateArrColor();

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_paint_top:
                Intent intent = new Intent(getActivity(), ActivityBigPaint.class);
                intent.putExtra(Constant.THREAD_ID, threadId);
                getActivity().startActivityForResult(intent, type);
                break;
            case R.id.im_clear_paint:
                // clear paint bé nhỏ
                myPaint.clearPaint();
                // Resets the pad to an empty background and a null point list, then shows the
                // big-paint button and hides send and clear until startTouch fires again.
                myPaint.setBackground(0);
                myPaint.setArrPointPaint(null);
                imClearPaint.setVisibility(View.GONE);
                imSentTabMedia.setVisibility(View.GONE);
                imBigPaint.setVisibility(View.VISIBLE);
                break;
            case R.id.im_paint_sent:
                // gửi paint bé
                sentMedia.sentMedia(myPaint.arrPointPaint, myPaint.idImage);
                // The points and image id go to the host before removeImage runs; the buttons then
                // return to their idle state, as after clearing.
                myPaint.removeImage();
                imBigPaint.setVisibility(View.VISIBLE);
                imSentTabMedia.setVisibility(View.GONE);
                imClearPaint.setVisibility(View.GONE);
                break;
            default:
                // Only swatch views reach this branch. The old swatch is refilled first; if the id
                // matched no entry, choose stays unchanged and no swatch is outlined.
                imageColor[choose].setImageDrawable(drawableDefault(arrColorDefault.get(choose)));
                for (int i = 0; i < idRadioButton.length; i++) {
                    if (v.getId() == idRadioButton[i]) {
                        choose = i;
                        mAppPref.putInt("Choose_coler", choose);
                        imageColor[i].setImageDrawable(drawableChoose(arrColorDefault.get(i)));
                        myPaint.setColor(Color.parseColor(arrColorDefault.get(i)));
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        arrColorDefault = new ArrayList<>();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAppPref = AppPref.getPref(getActivity());
        myPaint = view.findViewById(R.id.view_fragment_paint);
        for (int i = 0; i < idRadioButton.length; i++) {
            imageColor[i] = view.findViewById(idRadioButton[i]);
            imageColor[i].setOnClickListener(this);
        }
        updateArrColor();
        for (int i = 0; i < idRadioButton.length; i++) {
            if (choose != i) {
                imageColor[i].setImageDrawable(drawableDefault(arrColorDefault.get(i)));
            } else {
                imageColor[i].setImageDrawable(drawableChoose(arrColorDefault.get(i)));
            }
        }
        // On the first touch of a stroke, send and clear replace the big-paint button; the fields
        // it reads are assigned below, before any touch can arrive.
        myPaint.startTouch = new MyPaint.StartTouch() {
            @Override
            public void startTouch() {
                imSentTabMedia.setVisibility(View.VISIBLE);
                imClearPaint.setVisibility(View.VISIBLE);
                imBigPaint.setVisibility(View.GONE);
            }
        };
        myPaint.setOnPaint(new MyPaint.OnPaint() {
            @Override
            public void onPaint(boolean onPaint) {
                // Forwards MyPaint's drawing state to the host, so sentMedia must already be set
                // when drawing starts.
                sentMedia.setTouch(onPaint);

            }
        });
        imBigPaint = view.findViewById(R.id.im_paint_top);
        imBigPaint.setOnClickListener(this);
        imSentTabMedia = view.findViewById(R.id.im_paint_sent);
        imSentTabMedia.setOnClickListener(this);
        imClearPaint = view.findViewById(R.id.im_clear_paint);
        imClearPaint.setOnClickListener(this);
    }
}

/*
 * Shows the settings screen inside a swipe-back container and hosts its pages as child fragments
 * in layout_fragment. On view creation it schedules AdManager's interstitial call and paints the
 * screen from ThemeControler and the MainActivity background bitmap. It also wires the back row
 * and adds SettingChildFragment as the first page, and changeFragment later swaps pages. OK
 * results refresh the background for RESULT_BACKGOUBND and are passed to every child page. The
 * host must be MainActivity, since several steps cast getActivity() to it.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild.SettingChildFragment;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.AdManager;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import me.yokeyword.swipebackfragment.SwipeBackFragment;
import me.yokeyword.swipebackfragment.SwipeBackLayout;

public class FragmentSetting extends SwipeBackFragment {

    @BindView(R.id.layout_main)
    RelativeLayout layoutSetting;
    @BindView(R.id.image_main)
    ImageView imageMain;
    @BindView(R.id.tabHome)
    LinearLayout layoutHeader;
    @BindView(R.id.tv_back)
    TextView txtBack;
    @BindView(R.id.im_back)
    ImageView imgBack;
    @BindView(R.id.llTabContentBack)
    LinearLayout layoutBack;
    @BindView(R.id.txt_message)
    TextView txtSetting;
    private ThemeControler themeControler;
    private AppPref mAppPref;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs with the tag "fragmentSetting" before any view exists; the cast throws if another
        // activity hosts this fragment.
        ControlCenter.LoadAndShow(((MainActivity) getActivity()), "fragmentSetting");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, view);
        // The fragment's root becomes the container returned by attachToSwipeBack, not the
        // inflated view itself.
        return attachToSwipeBack(view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        mAppPref = AppPref.getPref(getActivity());
        // The Handler is bound to the looper of the thread running onViewCreated, so the
        // interstitial call runs there 500 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().adInterstitial();
            }
        }, 500);
        // vuốt từ cạnh trái để quay lại
        getSwipeBackLayout().setEdgeOrientation(SwipeBackLayout.EDGE_LEFT);

        themeControler = ThemeControler.getInstance();
        // An empty string means no background image is stored.
        String uri = mAppPref.getString(Constant.URI_BACKGROUND, "");
        // In the color category a stored image takes precedence over the theme colors, in the
        // image category the bitmap is always loaded, and any other category leaves the view as
        // inflated.
        if (themeControler.getCato().equals(Constant.CATO_COLOR)){
            if (uri.equals("")){
                imageMain.setBackgroundColor(themeControler.getColorBackground());
                layoutHeader.setBackgroundColor(themeControler.getColorHeader());
            }else {
                ThemeControler.loadImageToLayout(getContext(),imageMain,((MainActivity) getActivity()).bitmapBG);
            }
        }else if (themeControler.getCato().equals(Constant.CATO_IMAGE)){
            ThemeControler.loadImageToLayout(getContext(),imageMain,((MainActivity) getActivity()).bitmapBG);
        }


        layoutSetting.setSelected(true);
        // An empty listener still makes the root clickable, so taps stop here instead of reaching
        // views behind this fragment.
        layoutSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        txtSetting.setTextColor(themeControler.getColorTitleSms());

        // The back arrow and its label are tinted only when the theme's icon color string is not
        // exactly "#00000000".
        if (!themeControler.getThemeModel().getColor_icon().equals("#00000000")) {
            imgBack.setColorFilter(themeControler.getColorIcon());
            txtBack.setTextColor(themeControler.getColorIcon());
        }
        layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Starts on SettingChildFragment in layout_fragment, unless the child manager already
        // holds a restored child there; changeFragment replaces it later.
        if (getChildFragmentManager().findFragmentById(R.id.layout_fragment) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.layout_fragment, new SettingChildFragment()).commit();
        }
        super.onViewCreated(view, savedInstanceState);
    }

    public void changeFragment(Fragment fragment, String tag) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out);
        // Uses replace with slide animations for enter, exit and both pop cases; no back-stack
        // entry is added, so popping the child manager does not bring back the previous page.
        fragmentTransaction.replace(R.id.layout_fragment, fragment, tag).commit();
        ((MainActivity) getActivity()).setSettingPageOpen(true);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only request code RESULT_BACKGOUBND updates the background here.
            if (requestCode == Constant.RESULT_BACKGOUBND){
                String uri = mAppPref.getString(Constant.URI_BACKGROUND, "");
                // Needs both a stored URI and a loaded bitmap; if either is missing, the else
                // branch falls back to the theme colors.
                if (!uri.equals("")&&((MainActivity) getActivity()).bitmapBG!=null) {
                    ThemeControler.loadImageToLayout(getContext(),imageMain,((MainActivity) getActivity()).bitmapBG);
                    if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                        imageMain.setBackgroundColor(Color.TRANSPARENT);
                        layoutHeader.setBackgroundColor(Color.TRANSPARENT);
                    }
                } else {
                    // A new ImageView has no drawable, so this sets imageMain's drawable to null,
                    // removing the old image before the theme colors are reapplied.
                    ImageView image = new ImageView(getContext());
                    imageMain.setImageDrawable(image.getDrawable());
                    imageMain.setBackgroundColor(themeControler.getColorBackground());
                    layoutHeader.setBackgroundColor(themeControler.getColorHeader());
                }
            }
            // Every OK result, whatever its request code, is forwarded to all current child pages,
            // and exceptions while forwarding are discarded; non-OK results reach no child.
            try {
                for (Fragment fragment : getChildFragmentManager().getFragments()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } catch (Exception ex) {
            }
        }
    }
}

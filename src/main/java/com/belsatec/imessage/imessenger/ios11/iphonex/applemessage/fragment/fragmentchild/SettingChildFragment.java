/*
 * Drives the settings screen shown inside FragmentSetting. Most rows work in two phases: onClick
 * on the row's layout only sets the static IS_BACK flag to false, and the row's RippleView later
 * calls onComplete, which resets the flag and runs the row's action. The vibration and sound
 * switches act at once in onClick, and the account and theme rows swap in a ThemeFragment through
 * the parent. The background and font pickers are started for a result, and onActivityResult
 * reacts to those codes. A font result sets checkFont, which onResume turns into a single reload
 * prompt. Views are bound in onCreateView, and onViewCreated then sets their state, theme colors
 * and listeners in that order.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.BackgroundActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.BubbleActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.FontActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.LoginAppActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.TypeLockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.AppProDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.InviteFriendDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.YesNoDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSetting;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.OtherUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.RippleView;
import com.otherlibrary.tiplibrary.AppPref;
import com.otherlibrary.tiplibrary.OtherMethor;

import company.librate.RateDialog;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * One instance serves as both the click listener for rows and switches and the ripple-complete
 * listener for every RippleView. The view fields are filled by ButterKnife.bind in onCreateView
 * and must not be touched before that.
 */
public class SettingChildFragment extends Fragment implements View.OnClickListener, RippleView.OnRippleCompleteListener {
    @BindView(R.id.layout_background)
    TableRow layoutBackground;
    @BindView(R.id.ripple_background)
    RippleView ripplBackground;
    @BindView(R.id.image_background)
    ImageView imageBackground;
    @BindView(R.id.txt_background)
    TextView txtBackground;
    /**
     * Static flag shared by every instance of this fragment. True means no row action is pending.
     * onClick sets it to false, and onComplete acts only while it is false and sets it back to
     * true. onDestroy and initViews also reset it, so a stale armed state does not carry into a
     * new screen.
     */
    public static boolean IS_BACK = true;
    @BindView(R.id.txt_ver)
    TextView txtVer;
    @BindView(R.id.layout_bg)
    LinearLayout layoutBg;
    @BindView(R.id.layout_font)
    TableRow layoutFont;
    @BindView(R.id.ripple_font)
    RippleView ripplFont;
    @BindView(R.id.image_font)
    ImageView imageFont;
    @BindView(R.id.txt_font)
    TextView txtFont;
    @BindView(R.id.layout_lock)
    TableRow layoutLock;
    @BindView(R.id.ripple_lock)
    RippleView ripplLock;
    @BindView(R.id.image_lock)
    ImageView imageLock;
    @BindView(R.id.txt_lock)
    TextView txtLock;
    @BindView(R.id.image_pp)
    ImageView imagePP;
    @BindView(R.id.image_rate)
    ImageView imageRate;
    @BindView(R.id.image_feedback)
    ImageView imageFeedback;
    @BindView(R.id.image_permisson)
    ImageView imagePermisson;
    @BindView(R.id.layout_permison)
    TableRow layoutPermisson;
    @BindView(R.id.layout_invite)
    TableRow layoutInvate;
    @BindView(R.id.ripple_invite)
    RippleView ripplInvite;
    @BindView(R.id.image_invite)
    ImageView imageInvite;
    @BindView(R.id.layout_pp)
    TableRow layoutPP;
    @BindView(R.id.ripple_pp)
    RippleView ripplPP;
    @BindView(R.id.layout_email)
    TableRow layoutEmail;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.ripple_feedback)
    RippleView ripplFeedback;
    @BindView(R.id.layout_rate)
    TableRow layoutRate;
    @BindView(R.id.ripple_rate)
    RippleView ripplRate;
    @BindView(R.id.txt_pp)
    TextView txtPP;
    @BindView(R.id.txt_invite)
    TextView txtInvite;
    @BindView(R.id.txt_rate)
    TextView txtRate;
    @BindView(R.id.txt_permisson)
    TextView txtPermisson;
    @BindView(R.id.ripple_permison)
    RippleView ripplPermision;
    @BindView(R.id.layout_account)
    TableRow layoutAcc;
    @BindView(R.id.ripple_account)
    RippleView ripplAccount;
    @BindView(R.id.txt_numberphone)
    TextView txtNumber;
    @BindView(R.id.image_avatar)
    ImageView imageAvatar;
    @BindView(R.id.layout_bubble)
    TableRow layoutBubble;
    @BindView(R.id.layout_ads)
    TableRow layoutAds;
    @BindView(R.id.ripple_ads)
    RippleView ripplAds;
    @BindView(R.id.image_ads)
    ImageView imageAds;
    @BindView(R.id.txt_ads)
    TextView txtAds;
    @BindView(R.id.layout_theme)
    TableRow layoutTheme;
    @BindView(R.id.txt_theme)
    TextView txtTheme;
    @BindView(R.id.image_theme)
    ImageView imageTheme;
    @BindView(R.id.ripple_bubble)
    RippleView ripplBubble;
    @BindView(R.id.image_bubble)
    ImageView imageBubble;
    @BindView(R.id.txt_bubble)
    TextView txtBubble;
    @BindView(R.id.image_vibration)
    ImageView imageVibration;
    @BindView(R.id.image_enable_vibration)
    ImageView imageEnableVibration;
    @BindView(R.id.txt_vibration)
    TextView txtVibration;
    @BindView(R.id.image_sound)
    ImageView imageSound;
    @BindView(R.id.image_enable_sound)
    ImageView imageEnableSound;
    @BindView(R.id.txt_sound)
    TextView txtSound;
    @BindView(R.id.txt_detail)
    TextView txtDetail;
    @BindView(R.id.image_next)
    ImageView imageNext;
    /**
     * The field must use the exact resource name that the layout id generates, including its
     * accented character, or the binding will not compile.
     */
    @BindView(R.id.image_next_bạckground)
    ImageView imageNextBackground;
    @BindView(R.id.image_bubble_next)
    ImageView imageNextBubble;
    @BindView(R.id.image_next_font)
    ImageView imageNextFont;
    /**
     * Set only when a font result arrives, and cleared by onResume the first time it reads it.
     * This way the reload prompt appears once for each result.
     */
    private boolean checkFont = false;


    /**
     * Reacts to the result codes that onComplete uses when it starts the background and font
     * pickers through the host activity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results count. The request codes must match the ones used with
        // startActivityForResult in onComplete: RESULT_BACKGOUBND for the background and RESULT_FONT for the font.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.RESULT_BACKGOUBND) {
                // The layout fill is cleared only when all three hold: a background URI is stored,
                // the host's bitmapBG is non-null and the theme category is color. If any one
                // fails, the color set by initColors stays. The cast means the host must be a
                // MainActivity.
                if (!AppPref.getPref(getContext()).getString(Constant.URI_BACKGROUND, "").equals("")) {
                    if (((MainActivity) getActivity()).bitmapBG != null) {
                        if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                            layoutBg.setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                }
            }
            // Only records the result. The prompt itself is shown in onResume, once the fragment
            // is resumed again.
            if (requestCode == Constant.RESULT_FONT) {
                checkFont = true;
            }
        }
    }

    /**
     * First phase of a row tap. Most cases only arm IS_BACK, and the real work waits for the
     * matching ripple to finish in onComplete.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The account and theme rows do not arm IS_BACK. Both ask the parent, which must be a
            // FragmentSetting for the cast to work, to show a ThemeFragment under the tag THEME.
            case R.id.layout_account:
                ((FragmentSetting) getParentFragment()).changeFragment(new ThemeFragment(), "THEME");
                break;
            case R.id.layout_theme:
                ((FragmentSetting) getParentFragment()).changeFragment(new ThemeFragment(), "THEME");
                break;
            // Arms the bubble action. The BubbleActivity launch happens in onComplete for
            // ripple_bubble.
            case R.id.layout_bubble:
                IS_BACK = false;
                break;
            case R.id.layout_background:
                IS_BACK = false;
                break;
            case R.id.layout_font:
                IS_BACK = false;
                break;
            // Flips the stored vibration setting, which defaults to true when never set. The icon
            // shows the new state. For example, stored true gives the switch_off icon and stores
            // false, and stored false gives switch_on and stores true.
            case R.id.image_enable_vibration:
                boolean vibrateOn =AppPref.getPref(getContext()).getBoolean(Constant.STATE_VIBRATE,true);
                if(vibrateOn){
                    imageEnableVibration.setImageResource(R.drawable.switch_off);
                }else {
                    imageEnableVibration.setImageResource(R.drawable.switch_on);
                }
                AppPref.getPref(getContext()).putBoolean(Constant.STATE_VIBRATE,!vibrateOn);
                break;
            // Same flip as vibration, applied to the sound setting and its switch icon, with a
            // default of true.
            case R.id.image_enable_sound:
                boolean soundOn =AppPref.getPref(getContext()).getBoolean(Constant.STATE_SOUND,true);
                if(soundOn){
                    imageEnableSound.setImageResource(R.drawable.switch_off);
                }else {
                    imageEnableSound.setImageResource(R.drawable.switch_on);

                }
                AppPref.getPref(getContext()).putBoolean(Constant.STATE_SOUND,!soundOn);
                break;
            case R.id.layout_ads:
                IS_BACK = false;
                break;
            case R.id.layout_lock:
                IS_BACK = false;
                break;
            case R.id.layout_invite:
                IS_BACK = false;
                break;
            case R.id.layout_pp:
                IS_BACK = false;
                break;
            // The email row pairs with ripple_feedback, whose completion opens the mail chooser in
            // sentEmail.
            case R.id.layout_email:
                IS_BACK = false;
                break;
            case R.id.layout_rate:
                IS_BACK = false;
                break;
            case R.id.layout_permison:
                IS_BACK = false;
                break;
        }
    }

    /**
     * Second phase of a row tap, dispatched by the ripple's id. Ripple completions that no row
     * click has armed are ignored.
     */
    @Override
    public void onComplete(RippleView rippleView) {
        // Only act once a row click armed the ripple action
        if (!IS_BACK) {
            // The flag is reset before dispatch, so a second completion without a new click does
            // nothing, even if the action below throws.
            IS_BACK = true;
            switch (rippleView.getId()) {
                case R.id.ripple_account:
                    // A stored number with one or more characters counts as logged in and leads to
                    // a logout confirmation. An empty number opens the login screen with the slide
                    // animation.
                    if (SharePreManager.getInstance(getContext()).getMyNumberPhone().length() > 0) {
                        YesNoDialogBlur yesNoDialogBlur = YesNoDialogBlur.newInstance(getString(R.string.you_want_log_out), new YesNoDialogBlur.ClickSetTheme() {
                            @Override
                            public void onClickYes() {
                                // Logging out stores an empty number, then restarts MainActivity
                                // with CHECK_LOCK set to SKIP_LOCK and finishes the current one.
                                SharePreManager.getInstance(App.getContext()).putMyNumberPhone("");
                                Intent intent = new Intent(getActivity(), MainActivity.class);
                                intent.putExtra(Constant.CHECK_LOCK, MainActivity.SKIP_LOCK);
                                getActivity().startActivity(intent);
                                getActivity().finish();
                            }

                            @Override
                            public void onClickNo() {
                            }
                        });
                        // The confirmation is hosted by the child fragment manager under the tag
                        // account. Choosing no leaves everything unchanged.
                        yesNoDialogBlur.show(getChildFragmentManager(), "account");
                    } else {
                        Intent intent = new Intent(getActivity(), LoginAppActivity.class);
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right1, R.anim.right2);
                    }
                    break;
                // Opens the bubble screen with the same right-slide transition as the other
                // screens. No result is expected back.
                case R.id.ripple_bubble:
                    Intent intent = new Intent(getActivity(), BubbleActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right1, R.anim.right2);
                    break;
                case R.id.ripple_background:
                    Intent backgroundIntent = new Intent(getActivity(), BackgroundActivity.class);
                    // Started from the activity, not the fragment, with code RESULT_BACKGOUBND.
                    // onActivityResult above checks for the same code.
                    getActivity().startActivityForResult(backgroundIntent, Constant.RESULT_BACKGOUBND);
                    getActivity().overridePendingTransition(R.anim.right1, R.anim.right2);
                    break;
                case R.id.ripple_font:
                    Intent fontIntent = new Intent(getActivity(), FontActivity.class);
                    // Started from the activity with code RESULT_FONT, which onActivityResult turns
                    // into the font reload prompt.
                    getActivity().startActivityForResult(fontIntent, Constant.RESULT_FONT);
                    getActivity().overridePendingTransition(R.anim.right1, R.anim.right2);
                    break;
                // Shows the pro-app dialog. Only the yes callback is set, and it opens the listing
                // for Constant.PACKAGE_APP_PRO through HelpUtils.
                case R.id.ripple_ads:
                    AppProDialogBlur appProDialog = AppProDialogBlur.newInstance(getString(R.string.noti_app_pro));
                    appProDialog.setmClickSetTheme(new AppProDialogBlur.ClickSetTheme() {
                        @Override
                        public void onClickYes() {
                            HelpUtils.openAppPro(getContext(), Constant.PACKAGE_APP_PRO);
                        }
                    });
                    appProDialog.show(getChildFragmentManager(), "pro_app");
                    break;
                // Opens the lock type chooser from the host activity with the slide transition. No
                // result is read back.
                case R.id.ripple_lock:
                    Intent intentLock = new Intent(getActivity(), TypeLockActivity.class);
                    getActivity().startActivity(intentLock);
                    getActivity().overridePendingTransition(R.anim.right1, R.anim.right2);
                    break;
                // Shows the invite dialog through the child fragment manager under the tag invite.
                case R.id.ripple_invite:
                    InviteFriendDialogBlur.newInstance().show(getChildFragmentManager(), "invite");
                    break;
                // The privacy policy page opens through the library helper, using the context of
                // this fragment.
                case R.id.ripple_pp:
                    OtherMethor.privacyPolicy(getContext(), "https://privacy.example/policy/");
                    break;
                case R.id.ripple_feedback:
                    sentEmail(getContext());
                    break;
                // Builds a RateDialog with an empty string and false, then shows it at once.
                case R.id.ripple_rate:
                    RateDialog rateDialog = new RateDialog(getContext(), "",false);
                    rateDialog.show();
                    break;
                // Stores START_ON as false in the app-wide preferences before
                // OtherUtils.checkPermission runs the permission check.
                case R.id.ripple_permison:
                    AppPref.getPref(App.context).putBoolean("START_ON", false);
                    OtherUtils.checkPermission(getContext());
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting_child, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Resets the shared static flag so that a later instance does not start with a row action
     * already armed.
     */
    @Override
    public void onDestroy() {
        IS_BACK = true;
        super.onDestroy();
    }

    /**
     * The account ripple is hidden on every resume, whatever the login state. The font prompt is
     * shown here when a font result came in while the fragment was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        ripplAccount.setVisibility(View.GONE);
        if (checkFont) {
            // Cleared before the dialog is built, so a later resume does not show the prompt again
            // for the same result.
            checkFont = false;
            YesNoDialogBlur dialogBlur = YesNoDialogBlur.newInstance(getString(R.string.you_want_load_font), new YesNoDialogBlur.ClickSetTheme() {
                @Override
                public void onClickYes() {
                    // Restarts the current activity with its own intent. CHECK_LOCK is set to
                    // SKIP_LOCK for the new launch.
                    Intent intent = getActivity().getIntent();
                    intent.putExtra(Constant.CHECK_LOCK, MainActivity.SKIP_LOCK);
                    // The activity finishes first, and the same intent, now carrying SKIP_LOCK,
                    // then starts the new copy.
                    getActivity().finish();
                    startActivity(intent);
                }

                @Override
                public void onClickNo() {

                }
            });
            dialogBlur.show(getChildFragmentManager(), "load");
            // The font reload runs as soon as the dialog is shown, whatever the user answers.
            FontUntil.reloadFont();
        }
    }

    /**
     * The steps run in order. The overscroll effect comes first, then initViews sets the switch
     * and row state, initColors applies theme colors, and initListens wires the click and ripple
     * handlers.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The view with id sw_setting must be a ScrollView, or the cast fails.
        OverScrollDecoratorHelper.setUpOverScroll((ScrollView) view.findViewById(R.id.sw_setting));
        initViews();
        initColors();
        initListens();
    }

    /**
     * Sets the starting UI state from preferences. It resets IS_BACK, writes the version label and
     * switches the icons to off only when the stored setting is false. The on state relies on the
     * layout's own icon.
     */
    private void initViews() {
        IS_BACK = true;
        txtVer.setText("Version " + Constant.NAME_VERSION_NOW);
        if(!AppPref.getPref(getContext()).getBoolean(Constant.STATE_VIBRATE,true)){
            imageEnableVibration.setImageResource(R.drawable.switch_off);
        }
        if(!AppPref.getPref(getContext()).getBoolean(Constant.STATE_SOUND,true)){
            imageEnableSound.setImageResource(R.drawable.switch_off);
        }

        // The permission row is made visible only when the manufacturer matches one of the two
        // names, compared without regard to case. On other devices it keeps the visibility set in
        // the layout.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER) || "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            layoutPermisson.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the current theme. The layout fill and the avatar image depend on the theme
     * category, icons are tinted with the title color, and labels use the title or the content
     * color.
     */
    private void initColors() {
        ThemeControler themeControler = ThemeControler.getInstance();
        String uriBackground = AppPref.getPref(App.context).getString(Constant.URI_BACKGROUND, "");

        if (themeControler.getCato().equals(Constant.CATO_COLOR)) {
            // For example, a color theme with no stored background URI gets the theme background
            // color. A color theme with a stored URI keeps its layout fill until onActivityResult
            // may clear it.
            if (uriBackground.equals(""))
                layoutBg.setBackgroundColor(themeControler.getColorBackground());
        } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
            // Image themes load the theme's avatar icon into imageAvatar. A color theme leaves the
            // avatar as the layout set it.
            ThemeControler.loadImageToImageView(App.context, imageAvatar, Constant.ICON_AVATAR_THEME);
        }
        imagePermisson.setColorFilter(themeControler.getColorTitleSms());
        imageLock.setColorFilter(themeControler.getColorTitleSms());
        imageInvite.setColorFilter(themeControler.getColorTitleSms());
        imageFont.setColorFilter(themeControler.getColorTitleSms());
        imageBackground.setColorFilter(themeControler.getColorTitleSms());
        imageBubble.setColorFilter(themeControler.getColorTitleSms());
        imageTheme.setColorFilter(themeControler.getColorTitleSms());
        imagePP.setColorFilter(themeControler.getColorTitleSms());
        imageRate.setColorFilter(themeControler.getColorTitleSms());
        imageFeedback.setColorFilter(themeControler.getColorTitleSms());
        imageVibration.setColorFilter(themeControler.getColorTitleSms());
        imageSound.setColorFilter(themeControler.getColorTitleSms());
        imageNext.setColorFilter(themeControler.getColorTitleSms());
        imageNextBackground.setColorFilter(themeControler.getColorTitleSms());
        imageNextBubble.setColorFilter(themeControler.getColorTitleSms());
        imageNextFont.setColorFilter(themeControler.getColorTitleSms());
        imageAds.setColorFilter(themeControler.getColorTitleSms());
        txtPermisson.setTextColor(themeControler.getColorTitleSms());
        txtNumber.setTextColor(themeControler.getColorTitleSms());
        txtTheme.setTextColor(themeControler.getColorContentSms());
        txtInvite.setTextColor(themeControler.getColorContentSms());
        txtEmail.setTextColor(themeControler.getColorContentSms());
        txtPP.setTextColor(themeControler.getColorContentSms());
        txtFont.setTextColor(themeControler.getColorContentSms());
        txtRate.setTextColor(themeControler.getColorContentSms());
        txtVer.setTextColor(themeControler.getColorContentSms());
        txtDetail.setTextColor(themeControler.getColorContentSms());
        txtVibration.setTextColor(themeControler.getColorContentSms());
        txtBackground.setTextColor(themeControler.getColorContentSms());
        txtLock.setTextColor(themeControler.getColorContentSms());
        txtSound.setTextColor(themeControler.getColorContentSms());
        txtBubble.setTextColor(themeControler.getColorContentSms());
        txtAds.setTextColor(themeControler.getColorContentSms());
    }

    /**
     * Pairs each row or switch with onClick and each ripple with onComplete. A row's action runs
     * only when its click is followed by a completion from its own ripple, for example
     * layout_email with ripple_feedback.
     */
    private void initListens() {
        imageEnableVibration.setOnClickListener(this);
        imageEnableSound.setOnClickListener(this);
        layoutTheme.setOnClickListener(this);
        layoutPP.setOnClickListener(this);
        layoutInvate.setOnClickListener(this);
        layoutEmail.setOnClickListener(this);
        layoutRate.setOnClickListener(this);
        layoutAcc.setOnClickListener(this);
                layoutPermisson.setOnClickListener(this);
        layoutBubble.setOnClickListener(this);
        layoutBackground.setOnClickListener(this);
        layoutFont.setOnClickListener(this);
        layoutLock.setOnClickListener(this);
        layoutAds.setOnClickListener(this);
        ripplBackground.setOnRippleCompleteListener(this);
        ripplFont.setOnRippleCompleteListener(this);
        ripplBubble.setOnRippleCompleteListener(this);
        ripplAccount.setOnRippleCompleteListener(this);
        ripplLock.setOnRippleCompleteListener(this);
        ripplInvite.setOnRippleCompleteListener(this);
        ripplPP.setOnRippleCompleteListener(this);
        ripplFeedback.setOnRippleCompleteListener(this);
        ripplRate.setOnRippleCompleteListener(this);
        ripplPermision.setOnRippleCompleteListener(this);
        ripplAds.setOnRippleCompleteListener(this);

    }

    /**
     * Opens a chooser of apps that handle mailto links, with a subject built from the app name and
     * a fixed support recipient. If no app can take the intent, ActivityNotFoundException is
     * caught and a short toast is shown.
     */
    public void sentEmail(Context context) {
        // The mailto scheme with ACTION_SENDTO limits the choice to email apps. The recipient goes
        // in EXTRA_EMAIL, not in the URI.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", "", null));
        emailIntent.putExtra(
                android.content.Intent.EXTRA_SUBJECT,
                "Request " + getContext().getResources().getString(R.string.app_name));
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
        try {
            context.startActivity(Intent.createChooser(emailIntent, "Mail :"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context,
                    "There are no email clients installed.",
                    Toast.LENGTH_SHORT).show();
        }
    }
}

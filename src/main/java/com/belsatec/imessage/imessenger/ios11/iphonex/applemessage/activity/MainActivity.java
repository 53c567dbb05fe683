/*
 * Hosts the messaging app's one screen. On first run it imports the phone's message threads, then
 * loads the theme, then stacks fragments (thread list, conversation, new message, settings) in the
 * view_list container. onCreate calls syncMessage, which may run the import in the background
 * before calling OtherUtils.loadThemeFromJson; loadThemeCallback then finishes setup and is the
 * only place realmController, fragmentThreadMessage and checkServer are set. The fragment helpers
 * all add to the same container and differ in animation, back-stack entry and duplicate-tag
 * checks. onActivityResult and onBackPressed route results and back presses to fragments looked up
 * by tag, and the lifecycle methods keep a running flag in SharePreManager.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hbb20.Country;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.lockapp.LockActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.GetAllMessageAsyncTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.GetCountryCodeAsyscTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.asynctask.GetThemeLoadAsyscTask;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.ThemeControler;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.dialog.VersionDialogBlur;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentContentMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentNewMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSetting;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentSticker;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.FragmentThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.fragment.fragmentchild.SettingChildFragment;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SmsPhoneManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ThemeModel;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service.ChildEventListener;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.FontUntil;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.HelpUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.OtherUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.SoundAndImageUtils;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.UIHelpers;
import com.otherlibrary.tiplibrary.AppPref;
import com.sdkistore2018.goodle.ControlCenter;

import company.librate.RateDialog;

import java.io.File;
import java.util.List;
import java.util.UUID;

import me.leolin.shortcutbadger.ShortcutBadger;

public class MainActivity extends AppCompatActivity implements FragmentSticker.OnListenerSticker {

    /**
     * Tags under which fragments are added to the manager. onBackPressed, onActivityResult and the
     * add helpers find fragments again by these exact strings, so a fragment added under another
     * tag is invisible to them.
     */
    public static final String TAG_FRAGMENT_THREAD_MESSAGE = "TAG_FRAGMENT_THREAD_MESSAGE";
    public static final String TAG_FRAGMENT_NEW_MESSAGE = "TAG_FRAGMENT_NEW_MESSAGE";
    public static final String TAG_FRAGMENT_SETTING = "TAG_FRAGMENT_SETTING";
    public static final String TAG_FRAGMENT_DETAIL_CONTACT = "TAG_FRAGMENT_DETAIL_CONTACT";
    public static final String TAG_FRAGMENT_CONTENT_MESSAGE = "TAG_FRAGMENT_CONTENT_MESSAGE";
    /**
     * The app's own starts of this screen (its restarts and the SMS invite) pass this as the
     * CHECK_LOCK extra to skip the lock. It is made anew in each process, so an intent that another
     * app makes up cannot carry it.
     */
    public static final String SKIP_LOCK = UUID.randomUUID().toString();
    /**
     * Read from preferences (default true) only inside loadThemeCallback, so isCheckServer returns
     * false until the theme has loaded.
     */
    private boolean checkServer;

    @BindView(R.id.layout_main) RelativeLayout layoutMain;
    @BindView(R.id.image_bg) ImageView imageBg;
    /**
     * Last background picture built from the saved URI and blur level. It stays null when the
     * theme's colour or image is used instead.
     */
    public Bitmap bitmapBG;
    /**
     * Set through setSettingPageOpen and cleared by onBackPressed, which uses it to go back to the
     * settings root page instead of leaving the settings screen.
     */
    public boolean isSettingPageOpen = false;
    public RealmController realmController;
    private ProgressDialog dialogLoading;
    private FragmentThreadMessage fragmentThreadMessage;
    private OnListenerStickerActivity onListenerStickerActivity;
    /**
     * Request code for the overlay-permission settings screen, matched again in onActivityResult.
     */
    private int REQUEST_CODE_DRAW_OVERLAY_PERMISSIONS = 321;
    private RateDialog rateDialog;
    private AppPref mAppPref;

    /**
     * Runs once the theme JSON has been loaded and finishes all screen setup. It builds the store
     * controller and installs the theme before initViews adds the thread list. It then sets the
     * background, follows a thread id from a notification, asks for the overlay permission,
     * handles a share-to-SMS intent and shows the lock screen. Because syncMessage reaches this
     * only after any first-run import, every later step can read the imported threads.
     */
    public GetThemeLoadAsyscTask.LoadThemeCallback loadThemeCallback = new GetThemeLoadAsyscTask.LoadThemeCallback() {
        @Override
        public void callBack(ThemeModel themeModel) {
            checkServer = mAppPref.getBoolean(Constant.CHECK_SERVER, true);
            realmController = new RealmController(MainActivity.this);
            ThemeControler.getInstance().setThemeModel(themeModel);
            FontUntil.loadFont();
            initService();
            initViews();

            NotificationManager notificationManager =
                    (NotificationManager) getApplicationContext().getSystemService(
                            Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(Constant.ID_NOTIFICATION);
            }
            // For colour themes the status bar is tinted. On API 24 and above (greater than M),
            // the view_default overlay is shown only while the stored NEW_THEME is still the
            // default.
            if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                OtherUtils.setColorNotibar(MainActivity.this);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    String newTheme = mAppPref.getString(Constant.NEW_THEME, Constant.DEFAULT_THEME);
                    if (newTheme.equals(Constant.DEFAULT_THEME)) {
                        findViewById(R.id.view_default).setVisibility(View.VISIBLE);
                    }
                }
            }
            // A stored background path whose file is gone is cleared before use. If the picture
            // still can't be built (null bitmap), the saved path is wiped too, and the screen
            // falls back to the theme: a plain colour for colour themes, or the theme's BG_THEME
            // image for image themes.
            String uriBackground = mAppPref.getString(Constant.URI_BACKGROUND, "");
            if (!uriBackground.equals("")) {
                if (!new File(uriBackground).exists()) {
                    mAppPref.putString(Constant.URI_BACKGROUND, "");
                    uriBackground = "";
                }
                int blurLevel = mAppPref.getInt(Constant.LEVEL_NLUR, 0);
                bitmapBG = SoundAndImageUtils.getBackgroundMessage(MainActivity.this,
                        blurLevel, uriBackground);
                if (bitmapBG != null) {
                    imageBg.setImageBitmap(bitmapBG);
                } else {
                    mAppPref.putString(Constant.URI_BACKGROUND, "");
                    if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                        imageBg.setBackgroundColor(
                                ThemeControler.getInstance().getColorBackground());
                    } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
                        ThemeControler.loadImageToImageView(MainActivity.this, imageBg,
                                Constant.BG_THEME);
                    }
                }
            } else {
                if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                    imageBg.setBackgroundColor(
                            ThemeControler.getInstance().getColorBackground());
                } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
                    ThemeControler.loadImageToImageView(MainActivity.this, imageBg,
                            Constant.BG_THEME);
                }
            }

            Bundle bundleData = getIntent().getExtras();
            if (bundleData != null) {
                // A notification can open the screen with the thread id under TD_THREAD_NOTI, and
                // -1 means none was given. The conversation is then pushed over the thread list
                // with addFragmentAnimationAlways, which adds it even if one is already open.
                long threadId = bundleData.getLong("TD_THREAD_NOTI", -1);
                if (threadId != -1) {
                    final ItemThreadMessage itemThreadMessage =
                            realmController.itemThreadMessage(threadId);
                    if (fragmentThreadMessage != null) {
                        FragmentContentMessage fragmentContentMessage =
                                FragmentContentMessage.newInstance(itemThreadMessage);
                        addFragmentAnimationAlways(fragmentContentMessage,
                                MainActivity.TAG_FRAGMENT_CONTENT_MESSAGE);
                        // A result of 0 from getThreadIdRead leads to the unread counter being
                        // lowered by one and the launcher badge updated. For example, a stored
                        // count of 3 becomes 2 and the badge shows 2, while a count of 1 becomes 0
                        // and the badge is removed. A count already at 0 is left alone, but the
                        // thread is still marked read.
                        if (realmController.getThreadIdRead(threadId) == 0) {
                            int count = AppPref.getPref(App.getContext()).
                                    getInt(Constant.COUNT_NOT_READ, 0);
                            if (count > 0) {
                                count--;
                                AppPref.getPref(App.getContext())
                                        .putInt(Constant.COUNT_NOT_READ, count);
                                if (count == 0) {
                                    ShortcutBadger.removeCount(App.getContext());
                                } else {
                                    ShortcutBadger.applyCount(App.getContext(), count);
                                }
                            }
                            SmsPhoneManager.readAllThreadMessage(App.getContext(), threadId);
                        }
                    }
                }
            }
            checkDrawOverlaysPermission();

            Intent intent = getIntent();
            boolean checkLock = true;
            if (intent != null) {
                String action = intent.getAction();
                // The lock is skipped only when the CHECK_LOCK extra equals this process's
                // SKIP_LOCK. A missing extra gives null, the comparison fails, and the lock stays
                // on.
                checkLock = !SKIP_LOCK.equals(intent.getStringExtra(Constant.CHECK_LOCK));
                // A share-to-SMS intent opens a new-message screen prefilled with its sms_body
                // after 300 ms, so the thread list added just before it is in place first.
                if (action != null && Intent.ACTION_SENDTO.equals(action)) {
                    final String smsBody = intent.getStringExtra("sms_body");
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            FragmentNewMessage fragmentNewMessage = FragmentNewMessage.newInstance(smsBody);
                            addFragmentAnimation(fragmentNewMessage,
                                    MainActivity.TAG_FRAGMENT_NEW_MESSAGE);
                        }
                    }, 300);
                }
            }
            // TYPE_LOCK above 0 means a lock type is set. LockActivity is started 300 ms later so
            // it comes up over the screen just built.
            if (checkLock && mAppPref.getInt(Constant.TYPE_LOCK, 0) > 0) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(MainActivity.this, LockActivity.class);
                        startActivity(intent);
                        MainActivity.this
                                .overridePendingTransition(R.anim.right1, R.anim.right2);
                    }
                }, 300);
            }
        }
    };

    /**
     * Starts the ChildEventListener service and runs the default-SMS-app check. Both callbacks of
     * that check are empty, so its result changes nothing here.
     */
    private void initService() {
        Intent intent = new Intent();
        intent.setClass(App.getContext(), ChildEventListener.class);
        startService(intent);

        OtherUtils.checkDefaultApp(this, new OtherUtils.OnMessage() {
            @Override
            public void trueDefaultMeaaage() {
            }

            @Override
            public void falseDefaultMeaaage() {
            }
        });
    }


    /**
     * Creates the thread list and adds it without animation or back-stack entry, so it stays as
     * the bottom layer under every later fragment.
     */
    private void initViews() {
        fragmentThreadMessage = FragmentThreadMessage.newInstance();
        addFragment(fragmentThreadMessage, TAG_FRAGMENT_THREAD_MESSAGE);
    }

    /**
     * Decides whether the first-run import is still needed. KEY_GET_THREAD_MESSAGE_FIRST stays -1
     * until an import finishes and is then set to 1, so later launches go straight to the theme
     * load. The import needs the user's calling code: it is read from the device first, and asked
     * for with GetCountryCodeAsyscTask only when that comes back empty.
     */
    private void syncMessage() {
        mAppPref.putInt(Constant.ID_THEME, Constant.ID_NOW_THEME);
        int importState = mAppPref.getInt("KEY_GET_THREAD_MESSAGE_FIRST", -1);
        if (importState == -1) {
            String countryCode = HelpUtils.getCountryZipCode(App.context);
            // The progress dialog stays up across the whole import and is dismissed in the
            // completion callbacks, unless the activity is already finishing.
            dialogLoading = ProgressDialog.show(this, "", getString(R.string.loading_sync), true);
            if (countryCode.length() != 0) {
                // The calling code is stored with a leading plus, so a code of 33 is saved as
                // "+33".
                SharePreManager.getInstance(this).putCountryCodeWithPlus("+" + countryCode);
                GetAllMessageAsyncTask getAllMessageAsyncTask = new GetAllMessageAsyncTask(this,
                        new GetAllMessageAsyncTask.OnFGetThreadMessageCallBack() {
                            @Override
                            public void callBack() {
                                if (!MainActivity.this.isFinishing()) {
                                    if (dialogLoading != null && dialogLoading.isShowing()) {
                                        dialogLoading.dismiss();
                                    }
                                }
                                // The import is marked done before the theme loads, so a restart
                                // after this point will not import again.
                                mAppPref.putInt("KEY_GET_THREAD_MESSAGE_FIRST", 1);
                                OtherUtils.loadThemeFromJson(App.getContext(), loadThemeCallback);
                            }
                        });
                getAllMessageAsyncTask.execute();
            } else {
                GetCountryCodeAsyscTask getCountryCodeAsyscTask =
                        new GetCountryCodeAsyscTask(new GetCountryCodeAsyscTask.LoadCountryCodeCallback() {
                            @Override
                            public void callBack(String countryISO) {
                                // A null country ISO stops the import. Only the error dialog is
                                // shown, and loadThemeCallback never runs, so the thread list is
                                // not added in this launch.
                                if (countryISO != null) {
                                    String callingCode = Country.getCountryCode(countryISO);
                                    SharePreManager.getInstance(MainActivity.this).putCountryCodeWithPlus("+" + callingCode);
                                    GetAllMessageAsyncTask getAllMessageAsyncTask = new GetAllMessageAsyncTask(MainActivity.this,
                                            new GetAllMessageAsyncTask.OnFGetThreadMessageCallBack() {
                                                @Override
                                                public void callBack() {
                                                    if (!MainActivity.this.isFinishing()) {
                                                        dialogLoading.dismiss();
                                                    }
                                                    mAppPref.putInt("KEY_GET_THREAD_MESSAGE_FIRST", 1);
                                                    OtherUtils.loadThemeFromJson(App.getContext(), loadThemeCallback);}});
                                    getAllMessageAsyncTask.execute();
                                } else {
                                    if (!MainActivity.this.isFinishing()) {
                                        dialogLoading.dismiss();
                                    }
                                    HelpUtils.showDialogFree(getSupportFragmentManager(),
                                            getString(R.string.not_connect_logback));
                                }
                            }});
                getCountryCodeAsyscTask.execute();
            }
        } else {
            OtherUtils.loadThemeFromJson(App.getContext(), loadThemeCallback);
        }
    }


    /**
     * Adds without animation or back stack and commits allowing state loss, so it can run from
     * async callbacks after the state is saved. It does not check the tag, so calling it twice
     * adds a second fragment.
     */
    public void addFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.view_list, fragment, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Adds a fragment with slide animations and a back-stack entry named by its tag, so Back
     * removes it again. It does nothing while a fragment with the same tag is present, which
     * prevents stacking duplicates. If the thread list exists, its backPress is called first and
     * the result is ignored.
     */
    public void addFragmentAnimation(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_THREAD_MESSAGE)
                    != null) {
                FragmentThreadMessage fragmentThreadMessage =
                        (FragmentThreadMessage) getSupportFragmentManager().
                                findFragmentByTag(TAG_FRAGMENT_THREAD_MESSAGE);
                fragmentThreadMessage.backPress();
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                    R.anim.slide_in, R.anim.slide_out);
            transaction.add(R.id.view_list, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same as addFragmentAnimation, but it looks up the thread list without a presence check, so
     * callers must only use it once the thread list fragment has been added.
     */
    public void addFragmentAnimationFromHome(Fragment fragment, String tag) {
        if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
            FragmentThreadMessage fragmentThreadMessage =
                    (FragmentThreadMessage) getSupportFragmentManager().
                            findFragmentByTag(TAG_FRAGMENT_THREAD_MESSAGE);
            fragmentThreadMessage.backPress();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                    R.anim.slide_in, R.anim.slide_out);
            transaction.add(R.id.view_list, fragment, tag);
            transaction.addToBackStack(tag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Unlike the other animated helper it skips the duplicate-tag check, so each call pushes a new
     * fragment and a new back-stack entry.
     */
    public void addFragmentAnimationAlways(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in, R.anim.slide_out,
                R.anim.slide_in, R.anim.slide_out);
        transaction.add(R.id.view_list, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only on API 23 and up, where overlay drawing needs an explicit grant. If not yet granted, a
     * dialog offers the system overlay settings page for this package. Declining, or failing to
     * open that page, leads to OtherUtils.checkPermission one second later. After returning from
     * the settings page, onActivityResult does the same.
     */
    public void checkDrawOverlaysPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog))
                        .setTitle(R.string.notification)
                        .setMessage(R.string.permision_draw)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                try {
                                    Intent intent =
                                            new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                                    Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent,
                                            REQUEST_CODE_DRAW_OVERLAY_PERMISSIONS);
                                } catch (Exception e) {
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            OtherUtils.checkPermission(MainActivity.this);
                                        }
                                    }, 1000);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        OtherUtils.checkPermission(MainActivity.this);
                                    }
                                }, 1000);
                            }
                        }).show();
            }
        }
    }

    /**
     * Any version string other than NAME_VERSION_NOW counts as a different version and offers the
     * store page. If the styled VersionDialogBlur throws while being built or shown, a plain
     * AlertDialog with the same offer is used instead.
     */
    public void checkVersionCode(final String version_code) {
        if (!version_code.equals(Constant.NAME_VERSION_NOW)) {
            try {
                VersionDialogBlur versionDialogBlur = VersionDialogBlur.newInstance(version_code);
                versionDialogBlur.setmClickSetTheme(new VersionDialogBlur.ClickSetTheme() {
                    @Override
                    public void onClickYes() {
                        // The store is opened from the application context, which is not an
                        // activity, so FLAG_ACTIVITY_NEW_TASK is needed. When no app handles the
                        // market scheme, ActivityNotFoundException leads to the same page opened
                        // as a web address.
                        Context context = App.context;
                        String appPackageName = context.getPackageName();
                        try {
                            Intent goToMarket =
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + appPackageName));
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            Intent goToMarket =
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(
                                            "https://play.google.com/store/apps/details?id="
                                                    + appPackageName));
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(goToMarket);
                        }
                    }
                });
                versionDialogBlur.show(getSupportFragmentManager(), "version");
            } catch (Exception e) {
                new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog))
                        .setTitle("Notification")
                        .setMessage(getString(R.string.you_want_update) + version_code + "?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Context context = App.context;
                                String appPackageName = context.getPackageName();
                                try {
                                    Intent goToMarket =
                                            new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("market://details?id=" + appPackageName));
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(goToMarket);
                                } catch (ActivityNotFoundException e) {
                                    Intent goToMarket =
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(
                                                    "https://play.google.com/store/apps/details?id="
                                                            + appPackageName));
                                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(goToMarket);
                                }
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        }
    }

    /**
     * Gives fragments the flag read from preferences in loadThemeCallback.
     */
    public boolean isCheckServer() {
        return checkServer;
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the overlay settings page, the app's permission check runs again after
        // one second, and a toast shows whether overlays are now allowed.
        if (requestCode == REQUEST_CODE_DRAW_OVERLAY_PERMISSIONS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        OtherUtils.checkPermission(MainActivity.this);
                    }
                }, 1000);
                if (Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "can Draw Overlays... true", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "can Draw Overlays... false", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // The background is rebuilt from the URI and blur level saved in preferences, not from the
        // returned intent. An empty URI means the custom background was removed. For colour
        // themes, the image drawable is then replaced with the drawable of a fresh ImageView,
        // which has none, so the old picture is dropped and the theme colour behind it shows.
        if (resultCode == RESULT_OK && requestCode == Constant.RESULT_BACKGOUBND) {
            String uriBackground = mAppPref.getString(Constant.URI_BACKGROUND, "");
            if (!uriBackground.equals("")) {
                bitmapBG = SoundAndImageUtils.getBackgroundMessage(MainActivity.this,
                        mAppPref.getInt(Constant.LEVEL_NLUR, 0), uriBackground);
                if (bitmapBG != null) {
                    imageBg.setImageBitmap(bitmapBG);
                } else {
                    mAppPref.putString(Constant.URI_BACKGROUND, "");
                    if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                        imageBg.setBackgroundColor(
                                ThemeControler.getInstance().getColorBackground());
                    } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
                        ThemeControler.loadImageToImageView(MainActivity.this, imageBg,
                                Constant.BG_THEME);
                    }
                }
            } else {
                mAppPref.putString(Constant.URI_BACKGROUND, "");
                if (ThemeControler.getInstance().getCato().equals(Constant.CATO_COLOR)) {
                    ImageView tempImage = new ImageView(this);
                    imageBg.setImageDrawable(tempImage.getDrawable());
                    imageBg.setBackgroundColor(ThemeControler.getInstance().getColorBackground());
                } else if (ThemeControler.getInstance().getCato().equals(Constant.CATO_IMAGE)) {
                    ThemeControler.loadImageToImageView(MainActivity.this, imageBg,
                            Constant.BG_THEME);
                }
            }
        }
        // Request codes 1111 and 2222 return a file path in the data extra. It is attached as MMS
        // content to the open conversation or new-message screen, and only if that fragment is
        // still registered under its tag.
        if (resultCode == RESULT_OK && data != null && requestCode == 1111) {
            String path = data.getStringExtra("data");
            if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_CONTENT_MESSAGE)
                    != null) {
                FragmentContentMessage fragmentContentMessage =
                        (FragmentContentMessage) getSupportFragmentManager()
                                .findFragmentByTag(TAG_FRAGMENT_CONTENT_MESSAGE);
                fragmentContentMessage.updateMms(Uri.fromFile(new File(path)),
                        true);
            }
        }
        if (resultCode == RESULT_OK && data != null
                && requestCode == 2222) {
            String path = data.getStringExtra("data");
            if (getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_NEW_MESSAGE)
                    != null) {
                FragmentNewMessage fragmentNewMessage =
                        (FragmentNewMessage) getSupportFragmentManager()
                                .findFragmentByTag(TAG_FRAGMENT_NEW_MESSAGE);
                fragmentNewMessage.updateMms(Uri.fromFile(new File(path)), true);
            }
        }
        // A fragment that throws is passed over, so the ones after it still get the result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            try {
                fragment.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Back is handled only while SettingChildFragment.IS_BACK is true, otherwise the press is
     * ignored. Inside a settings subpage it returns to the settings root. Otherwise the thread
     * list first gets a chance to consume it through backPress. After that, an empty back stack
     * shows the rate dialog until the user has rated, and only then lets the activity close.
     */
    @Override
    public void onBackPressed() {
        if (SettingChildFragment.IS_BACK) {
            if (isSettingPageOpen && getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT_SETTING) != null) {
                FragmentSetting fragmentSetting =
                        (FragmentSetting) getSupportFragmentManager()
                                .findFragmentByTag(TAG_FRAGMENT_SETTING);
                fragmentSetting.changeFragment(new SettingChildFragment(),
                        "SETTING");
                isSettingPageOpen = false;
            } else {
                FragmentThreadMessage fragmentThreadMessage =
                        (FragmentThreadMessage) getSupportFragmentManager()
                                .findFragmentByTag(TAG_FRAGMENT_THREAD_MESSAGE);
                if (fragmentThreadMessage == null || !fragmentThreadMessage.backPress()) {
                    // With entries on the back stack, the superclass pops the top fragment instead
                    // of closing the activity.
                    if (getSupportFragmentManager() != null) {
                        int count = getSupportFragmentManager().getBackStackEntryCount();
                        if (count == 0) {
                            if (!rateDialog.isRate()) {
                                rateDialog.show();
                            } else {
                                super.onBackPressed();
                            }
                        } else {
                            super.onBackPressed();
                        }
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    /**
     * Forwards a sticker tap to the listener set by setOnListenerStickerActivity, which has to be
     * registered before a sticker can be picked.
     */
    @Override
    public void onClickItemSticker(String path) {
        onListenerStickerActivity.onClickSticker(path);
    }

    /**
     * Setup order matters here. The layout must be set before ButterKnife binds layoutMain and
     * imageBg. mAppPref and rateDialog must exist before syncMessage, whose callbacks and later
     * onBackPressed use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ControlCenter.startSDK(this);
        // The screen builds its fragments itself once the theme and the store are ready (syncMessage,
        // then initViews), so the ones the system saved are not restored ahead of them.
        super.onCreate(null);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_main);
        mAppPref = AppPref.getPref(this);
        UIHelpers.setTheme(mAppPref, getTheme());
        ButterKnife.bind(this);
        rateDialog = new RateDialog(this, "", true);
        syncMessage();
    }

    @Override
    protected void onDestroy() {
        // The running flag in SharePreManager is true only between onResume and onStop or
        // onDestroy, so other code can tell whether this screen is in front.
        SharePreManager.getInstance(this).putIMessageRunning(false);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        SharePreManager.getInstance(this).putIMessageRunning(true);
        // Each return to the screen clears the launcher badge count, but it does not reset the
        // stored COUNT_NOT_READ.
        ShortcutBadger.removeCount(this);
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // A fixed entry is written before the superclass saves its state, so the saved bundle
        // always holds at least one key.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        SharePreManager.getInstance(this).putIMessageRunning(false);
        super.onStop();
    }

    /**
     * Closes the keyboard and runs the normal back handling to leave the current screen. It then
     * opens a new-message screen prefilled with the forwarded text. addFragmentAnimation adds
     * nothing if a fragment is still registered under TAG_FRAGMENT_NEW_MESSAGE.
     */
    public void openForward(String forward) {
        Log.d("_iLog:", "openForward");
        UIHelpers.closeSoftKeyboard(this);
        onBackPressed();
        FragmentNewMessage fragmentNewMessage = FragmentNewMessage.newInstance(forward);
        addFragmentAnimation(fragmentNewMessage, TAG_FRAGMENT_NEW_MESSAGE);
    }

    public void setSettingPageOpen(boolean open) {
        isSettingPageOpen = open;
    }

    public void setOnListenerStickerActivity(OnListenerStickerActivity onListenerStickerActivity) {
        this.onListenerStickerActivity = onListenerStickerActivity;
    }

    /**
     * Implemented by the screen that wants sticker picks. MainActivity only passes the chosen
     * sticker's path through from FragmentSticker.
     */
    public interface OnListenerStickerActivity {
        void onClickSticker(String path);
    }
}

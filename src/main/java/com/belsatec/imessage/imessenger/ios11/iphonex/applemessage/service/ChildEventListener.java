/*
 * Runs as a sticky background service that reacts to a new message id by showing either a reply
 * overlay at the top of the screen or a notification summarising unread threads. onStartCommand
 * hands the id to newMessage, which loads the message through RealmController and chooses overlay
 * or notification from a preference flag and the overlay permission. An overlay stays for
 * TIME_REMOVE milliseconds; then the shared runnable posts the unread summary and removes it. The
 * handler, runnable and overlay fields are shared state, so every path that replaces or closes the
 * overlay also cancels the pending runnable. Separately, a ContactContentObserver registered in
 * onCreate resyncs stored contacts on any contact change.
 */
package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;
import android.view.WindowManager;

import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.App;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.R;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.constant.Constant;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.activity.MainActivity;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.controller.RealmController;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.manager.SharePreManager;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.model.ItemThreadMessage;
import com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.view.layout.CustomLayoutReply;

import io.realm.RealmResults;

import java.util.ArrayList;

public class ChildEventListener extends Service {
    /**
     * Created with the service on the main thread; it holds at most the one overlay timeout, so
     * removeCallbacks(runnable) on it cancels that timeout.
     */
    private Handler handler = new Handler();
    /**
     * Timeout action: posts the unread summary first and then drops the overlay, so a message seen
     * only in the overlay still ends up in the notification shade.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            createNoti();
            removeView();
        }
    };
    /**
     * Overlay lifetime in milliseconds (10 seconds), used as the postDelayed delay in
     * initViewReply.
     */
    private static final int TIME_REMOVE = 10000;
    private ContactContentObserver contentObserver;
    /**
     * Re-read from preferences on every new message; when true, newMessage neither adds an overlay
     * nor posts a notification.
     */
    private boolean isRunningShowView;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns no interface.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentObserver = new ContactContentObserver(this);
        // Passing true also watches descendant URIs, so an edit to a single contact row triggers
        // the resync too.
        this.getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true, contentObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getContentResolver().unregisterContentObserver(contentObserver);
        // The overlay and its pending timeout go with the service.
        handler.removeCallbacks(runnable);
        removeView();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // -1 marks a missing extra; a START_STICKY restart delivers a null intent, which the
            // null check absorbs.
            long id = intent.getLongExtra(Constant.KEY_SMS_ID, -1);
            if (id != -1) {
                // The -1 type is passed straight to getItemContentMessage.
                newMessage(id, -1);
            }
        }
        return START_STICKY;
    }

    /**
     * Builds one notification from all unread threads: with one thread it names the sender, shows
     * the body and opens that thread; with several it lists the distinct senders and opens
     * MainActivity plainly.
     */
    private void createNoti() {
        RealmController realmController = new RealmController(getBaseContext());
        RealmResults<ItemThreadMessage> realmResults = realmController.getNotReadThreadMessageList();
        // With no unread threads nothing is posted, but the realm is still closed by the delayed
        // runnable below.
        if (realmResults.size() > 0) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(App.getContext());
            builder.setSmallIcon(R.drawable.icon144);
            Intent notificationIntent = new Intent(getBaseContext(), MainActivity.class);
            // Name fallback chain: contact name, then number, then the localized unknown string
            // when the number is null.
            if (realmResults.size() == 1) {
                String name = getResources().getString(R.string.unknown);
                String number;
                if (realmResults.get(0).getNumber() != null) {
                    number = realmResults.get(0).getNumber();
                } else {
                    number = name;
                }
                String nameUsed;
                if (realmResults.get(0).getName().length() > 0) {
                    nameUsed = realmResults.get(0).getName();
                } else {
                    nameUsed = number;
                }
                builder.setContentTitle(getString(R.string.new_mess_from) + " " + nameUsed);
                builder.setContentText(realmResults.get(0).getBody());
                // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, which then gets the
                // thread id through onNewIntent rather than a new instance.
                notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                notificationIntent.putExtra("TD_THREAD_NOTI", realmResults.get(0).getThreadId());
                // Replaces the text set just above, so an empty body (an MMS) shows a fixed label
                // instead of blank text.
                if (realmResults.get(0).getBody().isEmpty()) {
                    builder.setContentText(getResources().getString(R.string.this_is_mms_message));
                } else {
                    builder.setContentText(realmResults.get(0).getBody());
                }
            } else {
                // Collects one display name per sender. Example: names "Ann", "Ann" and "" with
                // number "123" give ["Ann", "123"], since the second row matches by name. A row
                // with a null number skips the comparison, so it is always added.
                ArrayList<String> arrayName = new ArrayList<>();
                for (int i = 0; i < realmResults.size(); i++) {
                    boolean isSame = false;
                    for (int j = 0; j < arrayName.size(); j++) {
                        if (realmResults.get(i).getNumber() != null) {
                            if (arrayName.get(j).equals(realmResults.get(i).getNumber())
                                    || arrayName.get(j).equals(realmResults.get(i).getName())) {
                                isSame = true;
                                break;
                            }
                        }
                    }
                    if (!isSame) {
                        String number;
                        if (realmResults.get(i).getNumber() != null) {
                            number = realmResults.get(i).getNumber();
                        } else {
                            number = "unknown";
                        }
                        String nameUsed;
                        if (realmResults.get(i).getName().length() > 0) {
                            nameUsed = realmResults.get(i).getName();
                        } else {
                            nameUsed = number;
                        }
                        arrayName.add(nameUsed);
                    }
                }
                // Several unread threads from one sender give a generic title with that single
                // name.
                if (arrayName.size() == 1) {
                    builder.setContentTitle(getString(R.string.new_message));
                    builder.setContentText(getString(R.string.new_mess_from) + " " + arrayName.get(0));
                } else {
                    builder.setContentTitle("New message");
                    String display = arrayName.get(0);
                    for (int i = 1; i < arrayName.size(); i++) {
                        display = display + ", " + arrayName.get(i);
                    }
                    builder.setContentText(getString(R.string.new_mess_from) + " " + display);
                }
            }
            // A fixed request code with FLAG_UPDATE_CURRENT updates one shared PendingIntent, so
            // the extras always belong to the latest notification.
            PendingIntent contentIntent = PendingIntent.getActivity(getBaseContext(), 111111, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(contentIntent);
            NotificationManager notificationManager =
                    (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;
            // The constant id makes each call replace the previous summary instead of stacking
            // notifications.
            notificationManager.notify(Constant.ID_NOTIFICATION, builder.build());
        }
        // The realm is closed half a second later on a fresh main-thread handler, after the
        // notification has been built from the results.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                realmController.closeRealm();
            }
        }, 500);
    }

    private CustomLayoutReply customLayoutReply;
    private WindowManager.LayoutParams params;
    private WindowManager manager;

    /**
     * Shows one overlay for the message: any existing overlay and its timeout are cleared first,
     * so two overlays or two timers never coexist.
     */
    private void initViewReply(ItemMessage itemMessage) {
        removeView();
        handler.removeCallbacks(runnable);
        // Closing by hand removes the view and cancels the timeout, so no summary notification
        // follows a dismissed overlay.
        customLayoutReply = new CustomLayoutReply(this, itemMessage, new CustomLayoutReply.OnClickCloseListener() {
            @Override
            public void onClickClose() {
                removeView();
                handler.removeCallbacks(runnable);
            }
        });
        manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // NOT_FOCUSABLE with NOT_TOUCH_MODAL lets touches outside the overlay and key input go to
        // the app beneath; TURN_SCREEN_ON wakes the display.
        params.flags = WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        manager.addView(customLayoutReply, params);
        // Starts the timeout; the runnable later posts the notification and removes this view.
        handler.postDelayed(runnable, TIME_REMOVE);
    }

    /**
     * Loads the message and picks how to show it: overlay when allowed, otherwise a notification
     * when on Android M or later without overlay permission, and nothing while the running flag is
     * set.
     */
    private void newMessage(long newId, int typeMMS) {
        RealmController realmController = new RealmController(getBaseContext());
        ItemMessage itemMessage = realmController.getItemContentMessage(newId, typeMMS);
        isRunningShowView = SharePreManager.getInstance(ChildEventListener.this).getIMessageRunning();
        if (!isRunningShowView) {
            // From M the overlay permission is a runtime setting, so it is checked before adding a
            // window; older releases add the overlay directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    initViewReply(itemMessage);
                } else {
                    createNoti();
                }
            } else {
                initViewReply(itemMessage);
            }
        }
        // Closed once here; the ItemMessage must not depend on this realm after this point.
        realmController.closeRealm();
    }

    /**
     * Safe to call repeatedly: the null check skips when no overlay exists, and failures from the
     * window manager are swallowed, leaving the field set.
     */
    private void removeView() {
        if (customLayoutReply != null) {
            try {
                manager.removeView(customLayoutReply);
                customLayoutReply = null;
            } catch (Exception ignored) {
            }
        }
    }
}

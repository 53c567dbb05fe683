/*
 * Stand-in for company.librate.RateDialog (a rate-this-app dialog library that is not served).
 * "Rate" opens the store page and remembers that the user rated (isRate()); with finishOnLater
 * set, "Later" closes the calling activity, as MainActivity shows it when back leaves the app.
 * packageName: the app whose page opens; empty means the calling app.
 */
package company.librate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class RateDialog {
    private static final String KEY_RATED = "rated";
    private final Context context;
    private final String packageName;
    private final boolean finishOnLater;
    private final SharedPreferences preferences;

    public RateDialog(Context context, String packageName, boolean finishOnLater) {
        this.context = context;
        this.packageName = packageName == null || packageName.isEmpty() ? context.getPackageName() : packageName;
        this.finishOnLater = finishOnLater;
        preferences = context.getSharedPreferences("librate", Context.MODE_PRIVATE);
    }

    public boolean isRate() {
        return preferences.getBoolean(KEY_RATED, false);
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy it, please take a moment to rate it.")
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean(KEY_RATED, true).apply();
                        openStore();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (finishOnLater && context instanceof Activity) ((Activity) context).finish();
                    }
                })
                .show();
    }

    private void openStore() {
        try {
            context.startActivity(storeIntent("market://details?id="));
        } catch (ActivityNotFoundException e) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id="));
        }
    }

    private Intent storeIntent(String prefix) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(prefix + packageName));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}

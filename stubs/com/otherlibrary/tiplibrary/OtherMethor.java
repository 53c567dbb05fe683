/*
 * Stand-in for com.otherlibrary.tiplibrary.OtherMethor (same outside helper library as AppPref):
 * opens the privacy policy page in a browser.
 */
package com.otherlibrary.tiplibrary;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OtherMethor {
    public static void privacyPolicy(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

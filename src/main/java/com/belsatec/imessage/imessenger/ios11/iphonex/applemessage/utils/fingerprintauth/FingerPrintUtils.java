package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class FingerPrintUtils {

    /**
     * Opens the system security settings, where fingerprints are registered.
     */
    public static void openSecuritySettings(Context context) {
        context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
    }
}

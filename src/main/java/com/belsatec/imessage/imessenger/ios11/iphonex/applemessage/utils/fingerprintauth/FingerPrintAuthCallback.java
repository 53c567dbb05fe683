package com.belsatec.imessage.imessenger.ios11.iphonex.applemessage.utils.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

/**
 * What FingerPrintAuthHelper reports. The first three come from startAuth() when no scan can
 * run; the last two report a scan.
 */
public interface FingerPrintAuthCallback {

    /** A finger was read but not recognised; the scan goes on. */
    int CANNOT_RECOGNIZE_ERROR = 456;
    /** The scan has ended (cancelled, locked out, hardware error); startAuth() starts a new one. */
    int NON_RECOVERABLE_ERROR = 566;
    /** A hint for the user, e.g. finger moved too fast; the scan goes on. */
    int RECOVERABLE_ERROR = 843;

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    void onAuthFailed(int errorCode, String errorMessage);
}

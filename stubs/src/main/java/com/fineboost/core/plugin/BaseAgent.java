/*
 * Stand-in for the consent SDK's entry point (the consent service is not part of this project).
 * Consent info is ready at once; whether the user is in the EU/EEA comes from the device's region,
 * the default locale's country.
 */
package com.fineboost.core.plugin;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class BaseAgent {
    private static final String TAG = "BaseAgent";
    private static final Set<String> EU_EEA = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE",
            "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
            "IS", "LI", "NO"));
    private static UmpListener umpListener;

    public static void autoShowPolicy(boolean autoShow) {
        Log.i(TAG, "autoShowPolicy " + autoShow);
    }

    public static void onlyShowUmp(boolean onlyUmp) {
        Log.i(TAG, "onlyShowUmp " + onlyUmp);
    }

    public static void setUmpListener(UmpListener listener) {
        umpListener = listener;
    }

    public static void onCreate(Activity activity, InfoUpdateCallback callback) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
        callback.onCall();
    }

    public static void init(InfoUpdateCallback callback) {
        umpListener.onConsentInfoUpdateSuccess();
        callback.onCall();
    }

    /** 1 when the device's region is in the EU/EEA, else 0. */
    public static int isEu() {
        return EU_EEA.contains(Locale.getDefault().getCountry()) ? 1 : 0;
    }
}

// Stand-in for the AdMob SDK, which no registry serves: only the members Cash Trainer calls; no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /** Set only by a test's own call: every banner and interstitial load then fails, as with no network or no fill. */
    public static boolean loadsFail;

    /**
     * Calls back before returning, with an empty status; AdMob calls back after initializing.
     */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}

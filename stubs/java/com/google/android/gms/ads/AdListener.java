// Stand-in for the AdMob SDK, which no registry serves: only the members Cash Trainer calls; no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

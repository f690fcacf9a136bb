// Stand-in for the AdMob SDK, which no registry serves: only the members Cash Trainer calls; no network, no ads.
// A plain view that the layout colours and sizes as a banner; loadAd reports onAdLoaded (or, with
// MobileAds.loadsFail, onAdFailedToLoad), posted to the main loop, to the listener that is set when it runs.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * Reports loaded with no network fetch, unlike AdMob, which downloads an ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener == null) return;
                if (MobileAds.loadsFail) adListener.onAdFailedToLoad(new LoadAdError());
                else adListener.onAdLoaded();
            }
        });
    }
}

// Stand-in for the AdMob SDK, which no registry serves: only the members Cash Trainer calls; no network, no ads.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

/*
 * Interstitial ad listener for TutorialViewActivity that holds the activity so it can reach the
 * activity's shared interstitial and keep a fresh ad loaded for the next showing.
 */
package com.ralridor.activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class TutorialAdListener extends AdListener {
    final TutorialViewActivity activity;

    // Preloads the next interstitial once the current one is closed.
    @Override
    public void onAdClosed() {
        InterstitialAd interstitialAd = this.activity.getInterstitialAd();
        interstitialAd.loadAd((new AdRequest.Builder()).build());
    }

    TutorialAdListener(TutorialViewActivity activity) {
        this.activity = activity;
    }
}

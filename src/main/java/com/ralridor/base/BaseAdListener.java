/*
 * Banner ad listener for a BaseActivity: it reveals the activity's ad view when a banner loads
 * and, on failure, requests another banner while keeping the view hidden. Both callbacks do
 * nothing when the activity has no ad view.
 */
package com.ralridor.base;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public final class BaseAdListener extends AdListener {
    final BaseActivity activity;

    @Override
    public void onAdLoaded() {
        if (this.activity.getAdView() != null) {
            ViewGroup adView = this.activity.getAdView();
            adView.setVisibility(View.VISIBLE);
        }

    }

    // Requests a new banner and hides the view until one loads.
    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (this.activity.getAdView() != null) {
            AdView adView = this.activity.getAdView();
            // Retries at once with a fresh request; each further failure repeats this.
            adView.loadAd((new AdRequest.Builder()).build());
            adView.setVisibility(View.GONE);
        }

    }

    BaseAdListener(BaseActivity activity) {
        this.activity = activity;
    }
}

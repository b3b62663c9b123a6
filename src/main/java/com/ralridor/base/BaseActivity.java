/*
 * Shared base for the app's activities. It loads the current layout's banner when there is one,
 * holds an interstitial ad that stays null until setInterstitialAd is called, and offers menu
 * actions that each start one intent or show the exit dialog. The Companion holds a static counter
 * that every instance reads and writes.
 */
package com.ralridor.base;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.resources.ViewIds;
import app.tutorial.content.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ralridor.R;
import com.ralridor.activity.AboutUsActivity;
import com.ralridor.activity.HelpActivity;

/**
 * Base of the app's screens: banner and interstitial ads, the shared menu actions and the exit
 * dialog.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Single holder of the static counter, reached as BaseActivity.companion.
     */
    public static final Companion companion = new Companion();

    private InterstitialAd interstitialAd;

    public static final class Companion {
        /**
         * Back presses counted toward the next interstitial, shared by every screen.
         */
        private static int clickCount;

        private Companion() {
        }

        public final int getClickCount() {
            return clickCount;
        }

        public final void setClickCount(int count) {
            // No bounds or reset logic here; callers decide when the count rises or returns to
            // zero.
            clickCount = count;
        }
    }

    /**
     * The banner of the current layout, or null when it has none.
     */
    public final AdView getAdView() {
        // Looked up on every call, so it follows the current content view.
        return (AdView) findViewById(ViewIds.adView);
    }

    public final void loadAds() {
        AdView adView = getAdView();
        if (adView != null) {
            // The listener is attached before loadAd, so it is in place for the result of this
            // request.
            adView.setAdListener(new BaseAdListener(this));
            adView.loadAd((new AdRequest.Builder()).build());
        }
    }

    public final InterstitialAd getInterstitialAd() {
        return this.interstitialAd;
    }

    public final void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    public final void sendFeedback() {
        // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mail addresses;
        // address and subject come from string resources.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
        startActivity(intent);
    }

    public final void openAppPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store_link))));
    }

    public final void openDeveloperPage() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.developer_store_link))));
    }

    public final void openAboutPage() {
        startActivity(new Intent(this, AboutUsActivity.class));
        ActivityHelper.instance.slideInFromRight(this);
    }

    public final void openHelp() {
        startActivity(new Intent(this, HelpActivity.class));
        ActivityHelper.instance.slideInFromRight(this);
    }

    public final void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text));
        // createChooser shows the picker every time, even when the user has set a default app for
        // plain text.
        startActivity(Intent.createChooser(intent, getString(R.string.action_share)));
    }

    public final void showExitDialog() {
        // A new FinishClickListener is made per dialog around this activity, while the negative
        // button shares CancelClickListener.instance.
        new AlertDialog.Builder(this)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.exit_yes, new FinishClickListener(this))
                .setNegativeButton(R.string.exit_no, CancelClickListener.instance)
                .show();
    }
}

/*
 * Checks the banner listener on a screen with a banner and on one without. On the main screen,
 * loading shows the banner and a failure hides it. On the help screen there is no banner, and
 * loading ads or firing the listener's callbacks must not throw.
 */
package com.ralridor.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ralridor.activity.HelpActivity;
import com.ralridor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannerShowsOnLoadAndHidesOnFailure() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdView banner = main.getAdView();
        AdListener listener = banner.getAdListener();
        // The banner's listener is the shared BaseAdListener, so both screens run the same
        // callbacks.
        assertTrue(listener instanceof BaseAdListener);
        listener.onAdLoaded();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Error code 3 hides the banner even after it was shown.
        listener.onAdFailedToLoad(3);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aScreenWithoutBannerLoadsNothing() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertNull(help.getAdView());
        // These calls pass only if loading and both callbacks cope with a null banner.
        help.loadAds();
        BaseAdListener listener = new BaseAdListener(help);
        listener.onAdLoaded();
        listener.onAdFailedToLoad(0);
    }
}

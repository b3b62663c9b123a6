/*
 * Opens the lesson viewer directly with the same intent extras the lesson list sends, using the
 * HTML catalog's file names and titles. The viewer pages through every file, shows the chosen one
 * from the assets, and titles the action bar with the current lesson. Back and up share one path
 * that counts presses in a static counter and offers the interstitial ad on every fourth. Because
 * that counter outlives an activity, the test that relies on it resets it first.
 */
package com.ralridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;
import app.tutorial.content.TutorialSource;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.ralridor.R;
import com.ralridor.base.BaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TutorialViewerTest {
    private static final String[] FILES = TutorialSource.catalog.getHtmlFileNames();
    private static final String[] TITLES = TutorialSource.catalog.getHtmlTitles();

    /**
     * Builds the viewer from the intent the list would send and idles so its pages have loaded.
     */
    private static TutorialViewActivity open(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialViewActivity.class)
                .putExtra("itemPosition", position)
                .putExtra("itemListName", FILES)
                .putExtra("itemListPath", TITLES);
        TutorialViewActivity viewer = Robolectric.buildActivity(TutorialViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    @Test
    public void showsTheTappedLessonFromTheAssets() {
        TutorialViewActivity viewer = open(2);
        ViewPager pager = viewer.findViewById(ViewIds.viewPager);
        assertEquals(FILES.length, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        boolean shown = false;
        // The pager also keeps neighbouring pages as children, so every child is searched for the
        // WebView showing the chosen file.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView page = pager.getChildAt(i).findViewById(R.id.webView);
            shown |= ("file:///android_asset/" + FILES[2]).equals(shadowOf(page).getLastLoadedUrl());
        }
        assertTrue(shown);
        ActionBar bar = viewer.getSupportActionBar();
        assertEquals(TITLES[2], bar.getTitle());
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Switching pages without animation still updates the title after idling.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TITLES[3], bar.getTitle());
    }

    @Test
    public void everyFourthBackOffersTheInterstitial() {
        // The counter is static and keeps its value between tests, so it is reset before counting.
        BaseActivity.companion.setClickCount(0);
        for (int press = 1; press <= 3; press++) {
            TutorialViewActivity viewer = open(0);
            viewer.onBackPressed();
            // Presses one to three raise the counter to 1, 2 and 3, and each viewer finishes with
            // the backward slide.
            assertEquals(press, BaseActivity.companion.getClickCount());
            assertTrue(viewer.isFinishing());
            assertEquals(R.anim.slide_in_left, shadowOf(viewer).getPendingTransitionEnterAnimationResourceId());
        }
        TutorialViewActivity viewer = open(0);
        // The up arrow takes the same path as the back key.
        shadowOf(viewer).clickMenuItem(android.R.id.home);
        // The fourth press takes the counter back to 0.
        assertEquals(0, BaseActivity.companion.getClickCount());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aClosedInterstitialLoadsTheNext() {
        TutorialViewActivity viewer = open(0);
        // The listener is read from the viewer's current ad before that ad is replaced.
        AdListener listener = viewer.getInterstitialAd().getAdListener();
        InterstitialAd next = new InterstitialAd(viewer);
        next.setAdUnitId(viewer.getString(R.string.ad_mob_full_screen_2019));
        viewer.setInterstitialAd(next);
        assertFalse(next.isLoading());
        // On close, the listener loads whichever ad the viewer holds at that moment, not the one
        // it was attached to.
        listener.onAdClosed();
        assertTrue(next.isLoading());
    }

    @Test
    public void aboutItemOpensTheAboutPage() {
        ShadowActivity viewer = shadowOf(open(0));
        viewer.clickMenuItem(R.id.action_about);
        assertEquals(AboutUsActivity.class.getName(), viewer.getNextStartedActivity().getComponent().getClassName());
    }
}

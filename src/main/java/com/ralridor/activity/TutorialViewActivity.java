/*
 * Shows a swipeable series of tutorial pages, each an HTML file from the app's assets rendered in
 * a WebView, starting at the page index passed in the launching intent. onCreate sets the layout,
 * reads the extras into the path and name arrays, attaches the pager adapter, registers
 * TutorialPageListener to title the action bar and sets up an interstitial ad. The static
 * accessors let the separate listener classes read this activity's private state. Back presses and
 * the Up button share a counter kept in BaseActivity's companion that decides when the
 * interstitial is shown.
 */
package com.ralridor.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;
import app.tutorial.content.ActivityHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralridor.R;
import com.ralridor.base.BaseActivity;

import java.util.HashMap;

public final class TutorialViewActivity extends BaseActivity {
    /**
     * Asset-relative paths, one per page; its length is the page count the adapter reports.
     */
    private String[] itemPaths;
    /**
     * Page titles indexed by page position, read by TutorialPageListener.
     */
    private String[] itemNames;
    private ActionBar actionBar;
    /**
     * Maps boxed view ids to views already looked up; created lazily by findCachedView.
     */
    private HashMap viewCache;

    public static final ActionBar peekActionBar(TutorialViewActivity activity) {
        return activity.actionBar;
    }

    public static final String[] getItemNames(TutorialViewActivity activity) {
        return activity.itemNames;
    }

    public static final String[] getItemPaths(TutorialViewActivity activity) {
        return activity.itemPaths;
    }

    /**
     * Builds one page view per position on demand; the returned view itself is the key object that
     * ViewPager later passes to destroyItem and isViewFromObject.
     */
    private final class TutorialPagerAdapter extends PagerAdapter {


        public TutorialPagerAdapter() {
        }


        @Override
        public int getCount() {
            String[] itemPaths = TutorialViewActivity.getItemPaths(TutorialViewActivity.this);
            return itemPaths.length;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent, so the view is attached only by the addView call below.
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.row_tutorial, null);
            String[] itemPaths = TutorialViewActivity.getItemPaths(TutorialViewActivity.this);
            String itemPath = itemPaths[position];
            WebView webView = (WebView)view.findViewById(R.id.webView);
            WebSettings webSettings = webView.getSettings();
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            // The file-URL access setting exists only from API 16, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(true);
            }

            webSettings.setLoadsImagesAutomatically(true);
            webSettings.setJavaScriptEnabled(true);
            webView.loadUrl("file:///android_asset/" + itemPath);
            container.addView(view, 0);
            return view;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the view returned by instantiateItem for this position.
            container.removeView((View)object);
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison is enough because instantiateItem returns the page view itself.
            return view == object;
        }
    }

    /**
     * With no extras nothing is set: the arrays stay null and the pager gets no adapter.
     */
    private final void readIntentExtras() {
        Intent intent = this.getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // getInt yields 0 when the key is absent, so the first page is shown by default.
            int itemPosition = extras.getInt("itemPosition");
            this.itemPaths = extras.getStringArray("itemListName");
            this.itemNames = extras.getStringArray("itemListPath");
            this.actionBar = this.getSupportActionBar();
            ActionBar bar = this.actionBar;
            if (bar != null) {
                bar.setDisplayHomeAsUpEnabled(true);
            }

            // The adapter is set before setCurrentItem, which needs pages to move to.
            ViewPager viewPager = (ViewPager)this.findCachedView(ViewIds.viewPager);
            viewPager.setAdapter(new TutorialViewActivity.TutorialPagerAdapter());
            viewPager.setCurrentItem(itemPosition);
        }

    }

    /**
     * Loads the first ad right away; TutorialAdListener then loads a replacement each time one is
     * closed, so onBackPressed can usually find a loaded ad.
     */
    private final void initInterstitialAd() {
        this.setInterstitialAd(new InterstitialAd(this));
        InterstitialAd interstitialAd = this.getInterstitialAd();
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.ad_mob_full_screen_2019));
        interstitialAd.loadAd((new AdRequest.Builder()).build());
        interstitialAd.setAdListener(new TutorialAdListener(this));
    }

    private final void registerPageListener() {
        ((ViewPager)this.findCachedView(ViewIds.viewPager)).addOnPageChangeListener(new TutorialPageListener(this));
    }

    /**
     * Looks a view up once with findViewById and then serves it from the map; a null result is
     * stored but looked up again on the next call, since get returns null either way. Only useful
     * after setContentView.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // The first three back presses only count up; the fourth shows the interstitial (if loaded) and resets the count.
    @Override
    public void onBackPressed() {
        Log.d("adCount: ", "" + BaseActivity.companion.getClickCount());
        // Counts 0 to 2 are incremented; at 3 the ad is shown only if already loaded, but the
        // count resets either way, so the next cycle starts over. A count above 3 matches neither
        // branch and is left unchanged.
        if (BaseActivity.companion.getClickCount() != 0 && BaseActivity.companion.getClickCount() != 1 && BaseActivity.companion.getClickCount() != 2) {
            if (BaseActivity.companion.getClickCount() == 3) {
                InterstitialAd interstitialAd = this.getInterstitialAd();
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                BaseActivity.companion.setClickCount(0);
            }
        } else {
            BaseActivity.Companion companion = BaseActivity.companion;
            companion.setClickCount(companion.getClickCount() + 1);
        }

        Log.d("adCount: ", "" + BaseActivity.companion.getClickCount());
        // super.onBackPressed runs on every press, ad or not, followed by the slide transition
        // from ActivityHelper.
        super.onBackPressed();
        ActivityHelper.instance.slideInFromLeft(this);
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first because readIntentExtras and registerPageListener look up
        // the pager by id.
        this.setContentView(R.layout.activity_tutorial);
        this.loadAds();
        this.readIntentExtras();
        this.registerPageListener();
        // The interstitial is created last; onBackPressed and TutorialAdListener rely on
        // getInterstitialAd returning it.
        this.initInterstitialAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports true as handled, including ids with no case here.
        switch(item.getItemId()) {
            case R.id.action_Send_Feedback:
                this.sendFeedback();
                break;
            case R.id.action_rate:
                this.openAppPage();
                break;
            case R.id.action_moreapp:
                this.openDeveloperPage();
                break;
            case R.id.action_about:
                this.openAboutPage();
                break;
            case R.id.action_help:
                this.openHelp();
                break;
            case R.id.action_share:
                this.shareApp();
                break;
            // The Up button goes through onBackPressed, so it also counts toward the interstitial.
            case android.R.id.home:
                this.onBackPressed();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // loadAds, inherited from BaseActivity, runs again on every resume as well as in onCreate.
        this.loadAds();
    }
}

/*
 * Hosts the tutorial home screen: a toolbar plus a swipeable pager with tabs, one page per topic
 * fragment. onCreate first builds all eighteen fragments into fields, then setupViewPager attaches
 * SectionsPagerAdapter. That adapter maps each position from 0 to 17 to one of those fields and to
 * a title string. Pager and tab lookups go through findCachedView, which memoizes findViewById
 * results. Menu actions and ad loading delegate to helpers inherited from BaseActivity, and the
 * back key shows an exit dialog instead of closing at once.
 */
package com.ralridor.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;
import app.tutorial.content.ActivityHelper;
import app.fragments.AdsListFragment;
import app.tutorial.fragments.AjaxFragment;
import app.tutorial.fragments.AngularJsFragment;
import app.tutorial.fragments.BootstrapFragment;
import app.tutorial.fragments.Css3Fragment;
import app.tutorial.fragments.Html5Fragment;
import app.tutorial.fragments.HtmlFragment;
import app.tutorial.fragments.InterviewsFragment;
import app.fragments.ItemListFragment;
import app.tutorial.fragments.JQueryFragment;
import app.tutorial.fragments.JQueryUiFragment;
import app.fragments.JsFragment;
import app.tutorial.fragments.JsonFragment;
import app.fragments.MysqlFragment;
import app.tutorial.fragments.PhpFragment;
import app.fragments.PythonFragment;
import app.tutorial.fragments.ReactJsFragment;
import app.fragments.WebServicesFragment;

import com.google.android.material.tabs.TabLayout;
import com.ralridor.R;
import com.ralridor.base.BaseActivity;

import java.util.HashMap;

public final class MainActivity extends BaseActivity {
    /**
     * Maps view ids to the View found for them and is used only by findCachedView. It stays null
     * until the first lookup creates it. The map is raw, so keys are boxed Integer ids and values
     * must be cast back to View.
     */
    private HashMap viewCache;
    /**
     * Each of these fields holds one page's fragment. They are assigned once in onCreate and
     * handed to the pager by SectionsPagerAdapter.getItem; a field still null would be returned as
     * a null page.
     */
    private AjaxFragment ajaxFragment;
    private AngularJsFragment angularJsFragment;
    private BootstrapFragment bootstrapFragment;
    private AdsListFragment cssFragment;
    private Css3Fragment css3Fragment;
    private Html5Fragment html5Fragment;
    private HtmlFragment htmlFragment;
    private InterviewsFragment interviewsFragment;
    private JQueryFragment jQueryFragment;
    private JQueryUiFragment jQueryUiFragment;
    private JsonFragment jsonFragment;
    private JsFragment jsFragment;
    private MysqlFragment mysqlFragment;
    private ItemListFragment nodeJsFragment;
    private PhpFragment phpFragment;
    private PythonFragment pythonFragment;
    private ReactJsFragment reactJsFragment;
    private WebServicesFragment webServicesFragment;

    /**
     * Each static accessor returns the given activity's field, which is null until onCreate
     * assigns it. The inner adapter reads every page's fragment through these accessors.
     */
    public static final AjaxFragment getAjaxFragment(MainActivity activity) {
        return activity.ajaxFragment;
    }

    public static final AngularJsFragment getAngularJsFragment(MainActivity activity) {
        return activity.angularJsFragment;
    }

    public static final BootstrapFragment getBootstrapFragment(MainActivity activity) {
        return activity.bootstrapFragment;
    }

    public static final AdsListFragment getCssFragment(MainActivity activity) {
        return activity.cssFragment;
    }

    public static final Css3Fragment getCss3Fragment(MainActivity activity) {
        return activity.css3Fragment;
    }

    public static final HtmlFragment getHtmlFragment(MainActivity activity) {
        return activity.htmlFragment;
    }

    public static final Html5Fragment getHtml5Fragment(MainActivity activity) {
        return activity.html5Fragment;
    }

    public static final InterviewsFragment getInterviewsFragment(MainActivity activity) {
        return activity.interviewsFragment;
    }

    public static final JQueryFragment getJQueryFragment(MainActivity activity) {
        return activity.jQueryFragment;
    }

    public static final JQueryUiFragment getJQueryUiFragment(MainActivity activity) {
        return activity.jQueryUiFragment;
    }

    public static final JsonFragment getJsonFragment(MainActivity activity) {
        return activity.jsonFragment;
    }

    public static final JsFragment getJsFragment(MainActivity activity) {
        return activity.jsFragment;
    }

    public static final MysqlFragment getMysqlFragment(MainActivity activity) {
        return activity.mysqlFragment;
    }

    public static final ItemListFragment getNodeJsFragment(MainActivity activity) {
        return activity.nodeJsFragment;
    }

    public static final PhpFragment getPhpFragment(MainActivity activity) {
        return activity.phpFragment;
    }

    public static final PythonFragment getPythonFragment(MainActivity activity) {
        return activity.pythonFragment;
    }

    public static final ReactJsFragment getReactJsFragment(MainActivity activity) {
        return activity.reactJsFragment;
    }

    public static final WebServicesFragment getWebServicesFragment(MainActivity activity) {
        return activity.webServicesFragment;
    }

    /**
     * Must run after setContentView, because it looks up the pager and tab layout. It must also
     * run after every fragment field is set, because the adapter it installs reads them.
     */
    private final void setupViewPager() {
        ViewPager viewPager = (ViewPager) findCachedView(ViewIds.viewPager);
        // Fails fast with an exception if the layout has no view with this id.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(viewPager, "viewPager");
        androidx.fragment.app.FragmentManager fragmentManager = getSupportFragmentManager();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "supportFragmentManager");
        // The adapter gets the support fragment manager, which it uses to add the page fragments.
        // Afterwards the pager jumps to page 0 without a scroll animation. Tab setup is posted to
        // the tab layout's message queue, so TabSetupTask runs later on the UI thread instead of
        // inline during onCreate.
        viewPager.setAdapter(new SectionsPagerAdapter(fragmentManager));
        ((ViewPager) findCachedView(ViewIds.viewPager)).setCurrentItem(0, false);
        ((TabLayout) findCachedView(ViewIds.tabLayout)).post(new TabSetupTask(this));
    }

    /**
     * Calls findViewById only on the first request for an id; later requests are answered from the
     * map. Example: two calls with ViewIds.viewPager search the hierarchy once, then hit the
     * cache. If an id is missing, null is stored, and since a null hit counts as a miss, every
     * later call searches again and returns null.
     */
    public View findCachedView(int id) {
        // The map is created lazily, so the first call works regardless of when it happens.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Does not call super, so back never finishes this activity directly. The keyboard is hidden
     * first, and then showExitDialog handles leaving.
     */
    @Override
    public void onBackPressed() {
        ActivityHelper.instance.hideKeyboard(this);
        showExitDialog();
    }

    /**
     * Order matters here. The layout is set before any view lookup, and every fragment field is
     * filled before setupViewPager installs the adapter that reads them. The toolbar becomes the
     * action bar, so onCreateOptionsMenu has a bar to fill.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        // Ads are requested here and again in every onResume.
        loadAds();
        this.phpFragment = new PhpFragment();
        this.mysqlFragment = new MysqlFragment();
        this.cssFragment = new AdsListFragment();
        this.css3Fragment = new Css3Fragment();
        this.htmlFragment = new HtmlFragment();
        this.html5Fragment = new Html5Fragment();
        this.jsFragment = new JsFragment();
        this.jQueryFragment = new JQueryFragment();
        this.jQueryUiFragment = new JQueryUiFragment();
        this.angularJsFragment = new AngularJsFragment();
        this.nodeJsFragment = new ItemListFragment();
        this.reactJsFragment = new ReactJsFragment();
        this.bootstrapFragment = new BootstrapFragment();
        this.pythonFragment = new PythonFragment();
        this.ajaxFragment = new AjaxFragment();
        this.jsonFragment = new JsonFragment();
        this.webServicesFragment = new WebServicesFragment();
        this.interviewsFragment = new InterviewsFragment();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setupViewPager();
    }

    /**
     * Inflates the shared main menu with all its items left visible, including action_help.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Each menu id maps to a helper inherited from BaseActivity. Every branch returns true,
     * including unknown ids, so no selection is passed on to the superclass handler.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        switch (item.getItemId()) {
            case R.id.action_Send_Feedback:
                sendFeedback();
                return true;
            case R.id.action_about:
                openAboutPage();
                return true;
            case R.id.action_help:
                openHelp();
                return true;
            case R.id.action_moreapp:
                openDeveloperPage();
                return true;
            case R.id.action_rate:
                openAppPage();
                return true;
            case R.id.action_share:
                shareApp();
                return true;
            default:
                return true;
        }
    }

    /**
     * Requests ads again each time the screen comes back to the foreground, in addition to the
     * onCreate request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAds();
    }

    /**
     * A non-static inner class, so it can pass MainActivity.this to the static accessors and read
     * the enclosing activity's fragments. The cases in getItem and getPageTitle must stay aligned
     * with each other and with getCount.
     */
    private final class SectionsPagerAdapter extends FragmentPagerAdapter {
        public SectionsPagerAdapter(androidx.fragment.app.FragmentManager fragmentManager) {
            super(fragmentManager);
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(fragmentManager, "fm");
        }

        /**
         * Example: position 2 returns cssFragment, an AdsListFragment, and getPageTitle(2) returns
         * menu_css. Any position outside 0 to 17 returns null, but the pager only asks for
         * positions below getCount().
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return MainActivity.getPhpFragment(MainActivity.this);
                case 1:
                    return MainActivity.getMysqlFragment(MainActivity.this);
                case 2:
                    return MainActivity.getCssFragment(MainActivity.this);
                case 3:
                    return MainActivity.getCss3Fragment(MainActivity.this);
                case 4:
                    return MainActivity.getHtmlFragment(MainActivity.this);
                case 5:
                    return MainActivity.getHtml5Fragment(MainActivity.this);
                case 6:
                    return MainActivity.getJsFragment(MainActivity.this);
                case 7:
                    return MainActivity.getJQueryFragment(MainActivity.this);
                case 8:
                    return MainActivity.getJQueryUiFragment(MainActivity.this);
                case 9:
                    return MainActivity.getAngularJsFragment(MainActivity.this);
                case 10:
                    return MainActivity.getNodeJsFragment(MainActivity.this);
                case 11:
                    return MainActivity.getReactJsFragment(MainActivity.this);
                case 12:
                    return MainActivity.getBootstrapFragment(MainActivity.this);
                case 13:
                    return MainActivity.getPythonFragment(MainActivity.this);
                case 14:
                    return MainActivity.getAjaxFragment(MainActivity.this);
                case 15:
                    return MainActivity.getJsonFragment(MainActivity.this);
                case 16:
                    return MainActivity.getWebServicesFragment(MainActivity.this);
                case 17:
                    return MainActivity.getInterviewsFragment(MainActivity.this);
                default:
                    return null;
            }
        }

        /**
         * Must equal the number of cases in getItem and getPageTitle. A larger count without
         * matching cases would hand null fragments and titles to the pager.
         */
        @Override
        public int getCount() {
            return 18;
        }

        /**
         * Each call reads the string from the activity's resources, so titles follow the current
         * configuration. Positions outside 0 to 17 get a null title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles must follow the same order as the fragments in getItem(). Each index maps to a
            // string resource.
            switch (position) {
                case 0:
                    return MainActivity.this.getResources().getString(R.string.menu_php);
                case 1:
                    return MainActivity.this.getResources().getString(R.string.menu_mysql);
                case 2:
                    return MainActivity.this.getResources().getString(R.string.menu_css);
                case 3:
                    return MainActivity.this.getResources().getString(R.string.menu_css3);
                case 4:
                    return MainActivity.this.getResources().getString(R.string.menu_html);
                case 5:
                    return MainActivity.this.getResources().getString(R.string.menu_html5);
                case 6:
                    return MainActivity.this.getResources().getString(R.string.menu_js);
                case 7:
                    return MainActivity.this.getResources().getString(R.string.menu_jQuery);
                case 8:
                    return MainActivity.this.getResources().getString(R.string.menu_jQueryUI);
                case 9:
                    return MainActivity.this.getResources().getString(R.string.menu_angularJS);
                case 10:
                    return MainActivity.this.getResources().getString(R.string.menu_nodeJS);
                case 11:
                    return MainActivity.this.getResources().getString(R.string.menu_reactJS);
                case 12:
                    return MainActivity.this.getResources().getString(R.string.menu_bootstrap);
                case 13:
                    return MainActivity.this.getResources().getString(R.string.menu_python);
                case 14:
                    return MainActivity.this.getResources().getString(R.string.menu_ajax);
                case 15:
                    return MainActivity.this.getResources().getString(R.string.menu_json);
                case 16:
                    return MainActivity.this.getResources().getString(R.string.menu_web_services);
                case 17:
                    return MainActivity.this.getResources().getString(R.string.menu_interviews);
                default:
                    return null;
            }
        }
    }
}

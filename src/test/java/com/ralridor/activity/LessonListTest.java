/*
 * Goes through all 18 tabs of the main screen, checking each tab's list against the lesson catalog
 * and that tapping a card opens the viewer at that lesson. TABS holds the catalog arrays in the
 * same order as the tabs, so a tab index picks its expected titles, descriptions and file names.
 * showTab selects a tab and lays out its RecyclerView so view holders exist to read and click. A
 * separate test opens every listed file from the assets.
 */
package com.ralridor.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;
import app.tutorial.content.TutorialSource;

import com.ralridor.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 18 tabs' lesson lists, and opening a lesson from them.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonListTest {
    /**
     * The catalog is read once and shared by all three tests.
     */
    private static final TutorialSource.TutorialCatalog C = TutorialSource.catalog;
    /** Per tab: titles, descriptions, file names. */
    private static final String[][][] TABS = {
            {C.getPhpTitles(), C.getPhpDescriptions(), C.getPhpFileNames()},
            {C.getMysqlTitles(), C.getMysqlDescriptions(), C.getMysqlFileNames()},
            {C.getCssTitles(), C.getCssDescriptions(), C.getCssFileNames()},
            {C.getCss3Titles(), C.getCss3Descriptions(), C.getCss3FileNames()},
            {C.getHtmlTitles(), C.getHtmlDescriptions(), C.getHtmlFileNames()},
            {C.getHtml5Titles(), C.getHtml5Descriptions(), C.getHtml5FileNames()},
            {C.getJavascriptTitles(), C.getJavascriptDescriptions(), C.getJavascriptFileNames()},
            {C.getJqueryTitles(), C.getJqueryDescriptions(), C.getJqueryFileNames()},
            {C.getJqueryUiTitles(), C.getJqueryUiDescriptions(), C.getJqueryUiFileNames()},
            {C.getAngularTitles(), C.getAngularDescriptions(), C.getAngularFileNames()},
            {C.getNodeTitles(), C.getNodeDescriptions(), C.getNodeFileNames()},
            {C.getReactTitles(), C.getReactDescriptions(), C.getReactFileNames()},
            {C.getBootstrapTitles(), C.getBootstrapDescriptions(), C.getBootstrapFileNames()},
            {C.getPythonTitles(), C.getPythonDescriptions(), C.getPythonFileNames()},
            {C.getAjaxTitles(), C.getAjaxDescriptions(), C.getAjaxFileNames()},
            {C.getJsonTitles(), C.getJsonDescriptions(), C.getJsonFileNames()},
            {C.getWebServicesTitles(), C.getWebServicesDescriptions(), C.getWebServicesFileNames()},
            {C.getTopicNames(), C.getTopicDescriptions(), C.getTopicFileNames()}};

    /**
     * Selects the tab without animation and returns its laid-out list.
     */
    private static RecyclerView showTab(MainActivity main, int tab) {
        ViewPager pager = main.findViewById(ViewIds.viewPager);
        pager.setCurrentItem(tab, false);
        // Idling lets the pager attach the selected fragment before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's getItem(tab) must return the fragment the pager attached; otherwise
        // getView() is null and the lookup throws.
        RecyclerView list = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab)
                .getView().findViewById(ViewIds.recyclerView);
        // A RecyclerView binds no view holders until it has been measured and laid out; 480 by 800
        // is large enough to show the first two cards.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void everyTabListsItsTopicsLessons() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            RecyclerView list = showTab(main, tab);
            // The tab index goes into each message so a failure names the tab.
            assertEquals("tab " + tab, TABS[tab][0].length, list.getAdapter().getItemCount());
            RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
            assertEquals("tab " + tab, TABS[tab][0][0], ((TextView) first.itemView.findViewById(ViewIds.textView)).getText().toString());
            assertEquals("tab " + tab, TABS[tab][1][0], ((TextView) first.itemView.findViewById(ViewIds.textViewMessage)).getText().toString());
        }
    }

    @Test
    public void tappingACardOpensTheViewerAtThatLesson() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int tab = 0; tab < TABS.length; tab++) {
            RecyclerView list = showTab(main, tab);
            // Uses position 1, so every tab needs at least two lessons, and a correct result shows
            // the index is passed through rather than always 0.
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(ViewIds.card_view).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(TutorialViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(1, intent.getIntExtra("itemPosition", -1));
            // itemListName carries the file names and itemListPath carries the titles; the viewer
            // reads both under these keys.
            assertArrayEquals("tab " + tab, TABS[tab][2], intent.getStringArrayExtra("itemListName"));
            assertArrayEquals("tab " + tab, TABS[tab][0], intent.getStringArrayExtra("itemListPath"));
            assertEquals(R.anim.slide_in_right, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
        }
    }

    @Test
    public void everyCatalogPageOpensFromTheAssets() throws Exception {
        for (String[][] tab : TABS) {
            for (String file : tab[2]) {
                // Every file name must open from the assets, and its first byte must be '<'.
                try (InputStream page = RuntimeEnvironment.getApplication().getAssets().open(file)) {
                    assertEquals(file, '<', page.read());
                }
            }
        }
    }
}

/*
 * Checks the main screen: its 18 tabs are linked to the pager in the order of TAB_TITLES, each
 * menu item starts the right intent, and back asks for confirmation before closing. start builds
 * the activity and idles the main looper so posted setup, such as linking the tabs, is done before
 * any test looks at the screen. Menu clicks go through Robolectric's shadow and the intents they
 * start are read back one at a time.
 */
package com.ralridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.ralridor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Expected tab titles in tab order; entry i is compared with tab i's text.
     */
    private static final int[] TAB_TITLES = {R.string.menu_php, R.string.menu_mysql, R.string.menu_css,
            R.string.menu_css3, R.string.menu_html, R.string.menu_html5, R.string.menu_js, R.string.menu_jQuery,
            R.string.menu_jQueryUI, R.string.menu_angularJS, R.string.menu_nodeJS, R.string.menu_reactJS,
            R.string.menu_bootstrap, R.string.menu_python, R.string.menu_ajax, R.string.menu_json,
            R.string.menu_web_services, R.string.menu_interviews};

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void tabsAreLinkedToThePagerInMenuOrder() {
        MainActivity main = start();
        assertNotNull(main.getSupportActionBar());
        TabLayout tabs = main.findViewById(ViewIds.tabLayout);
        ViewPager pager = main.findViewById(ViewIds.viewPager);
        assertEquals(18, pager.getAdapter().getCount());
        assertEquals(18, tabs.getTabCount());
        for (int i = 0; i < TAB_TITLES.length; i++) {
            assertEquals(main.getString(TAB_TITLES[i]), tabs.getTabAt(i).getText());
        }
        // Selecting tab 5 must move the pager to page 5, which shows that tabs and pager are
        // linked both ways.
        tabs.getTabAt(5).select();
        assertEquals(5, pager.getCurrentItem());
    }

    @Test
    public void menuItemsOpenTheirPages() {
        MainActivity main = start();
        ShadowActivity shadow = shadowOf(main);

        // clickMenuItem returns whether the item was handled, so this also checks that the
        // feedback id is known to the menu.
        assertTrue(shadow.clickMenuItem(R.id.action_Send_Feedback));
        Intent feedback = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // The address comes from a string resource and is sent as a mailto data URI.
        assertEquals("mailto:" + main.getString(R.string.feedback_address), feedback.getDataString());

        shadow.clickMenuItem(R.id.action_rate);
        // Rate and more-apps open view intents whose data is taken from string resources.
        assertEquals(main.getString(R.string.app_store_link), shadow.getNextStartedActivity().getDataString());
        shadow.clickMenuItem(R.id.action_moreapp);
        assertEquals(main.getString(R.string.developer_store_link), shadow.getNextStartedActivity().getDataString());

        shadow.clickMenuItem(R.id.action_about);
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The about page opens with the forward slide.
        assertEquals(R.anim.slide_in_right, shadow.getPendingTransitionEnterAnimationResourceId());
        shadow.clickMenuItem(R.id.action_help);
        assertEquals(HelpActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        shadow.clickMenuItem(R.id.action_share);
        // Share goes through a chooser; the real ACTION_SEND intent is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity main = start();
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(main.isFinishing());
        // The negative button only dismisses the dialog and leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}

/*
 * Checks the help and about screens. Both show an up arrow and close with the backward slide pair,
 * and the help screen hides its own menu entry while still linking to about. The two static
 * helpers hold the assertions both tests share.
 */
package com.ralridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.widget.PopupMenu;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.ralridor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {
    /**
     * Closing backwards means the activity is finishing and its pending transition is the
     * slide-in-left, slide-out-right pair.
     */
    private static void assertClosedBackwards(AppCompatActivity activity) {
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_right, shadow.getPendingTransitionExitAnimationResourceId());
    }

    private static void assertHasUpArrow(AppCompatActivity activity) {
        // Checks the DISPLAY_HOME_AS_UP bit in the action bar's options, since other display bits
        // may also be set.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void helpHidesItsOwnItemAndClosesOnUp() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertHasUpArrow(help);
        // A PopupMenu supplies an empty Menu, so the activity's menu code can fill it and the
        // items can be inspected without a real action bar.
        Menu menu = new PopupMenu(help, help.getWindow().getDecorView()).getMenu();
        help.onCreateOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.action_help).isVisible());
        assertTrue(menu.findItem(R.id.action_about).isVisible());
        ShadowActivity shadow = shadowOf(help);
        // About is the only item opened from help; it starts the about screen, and help stays open
        // until the up click that follows.
        shadow.clickMenuItem(R.id.action_about);
        assertEquals(AboutUsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // android.R.id.home is the item id the up arrow sends.
        shadow.clickMenuItem(android.R.id.home);
        assertClosedBackwards(help);
    }

    @Test
    public void aboutClosesOnUpAndOnBack() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertHasUpArrow(about);
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertClosedBackwards(about);

        // A fresh instance is needed because the first one is already finishing.
        AboutUsActivity again = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        again.onBackPressed();
        assertClosedBackwards(again);
    }
}

/*
 * Starts the app through its launcher screen and follows it to the main screen, using
 * Robolectric's paused main looper to step the splash delay forward by hand. The splash ignores
 * the back key, waits half a second, then starts the main screen with a forward slide and
 * finishes. The intent it sends is then used to build the main screen and count its tabs.
 */
package com.ralridor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.ralridor.R;
import com.ralridor.base.MyApplicationClass;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as its launcher does: the splash screen, then the main screen with its tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void splashOpensMainScreenAfterHalfASecond() {
        // The test app must be the custom application class, so any setup that class does has run
        // first.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplicationClass);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        SplashScreen splash = controller.get();

        // Back on the splash is swallowed, so it does not end the delay early.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        // At 400 ms the delayed start has not run yet; the next 100 ms brings the total to 500 ms
        // and triggers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(R.anim.slide_in_right, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_left, shadowOf(splash).getPendingTransitionExitAnimationResourceId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Idling lets posted work finish, such as attaching the pager's tabs, before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(18, ((TabLayout) main.findViewById(ViewIds.tabLayout)).getTabCount());
    }
}

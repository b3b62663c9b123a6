package com.ralridor.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;

/**
 * Links the tab layout to the view pager. Both views must already be in the current layout when
 * this runs.
 */
final class TabSetupTask implements Runnable {
    final MainActivity activity;

    @Override
    public final void run() {
        View view = this.activity.findCachedView(ViewIds.tabLayout);
        TabLayout tabLayout = (TabLayout)view;
        view = this.activity.findCachedView(ViewIds.viewPager);
        tabLayout.setupWithViewPager((ViewPager)view);
    }

    TabSetupTask(MainActivity activity) {
        this.activity = activity;
    }
}

/*
 * Runnable that links MainActivity's tab layout to its view pager, both fetched through the
 * activity's view cache, so the tabs follow the pager's pages; both views must exist when it runs.
 */
package com.ralridor.activity;

import androidx.viewpager.widget.ViewPager;

import app.resources.ViewIds;

import com.google.android.material.tabs.TabLayout;

final class TabSetupTask implements Runnable {
    final MainActivity activity;

    @Override
    public final void run() {
        TabLayout tabLayout = (TabLayout)this.activity.findCachedView(ViewIds.tabLayout);
        tabLayout.setupWithViewPager((ViewPager)this.activity.findCachedView(ViewIds.viewPager));
    }

    TabSetupTask(MainActivity activity) {
        this.activity = activity;
    }
}

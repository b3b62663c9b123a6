/*
 * Keeps the action bar title in step with the tutorial page on screen, using
 * TutorialViewActivity's static accessors to reach its private name array and action bar.
 */
package com.ralridor.activity;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

public final class TutorialPageListener implements ViewPager.OnPageChangeListener {
    final TutorialViewActivity activity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // Shows the name of the current page in the action bar.
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager calls this repeatedly while dragging, with position being the leftmost visible
        // page, so the title changes as soon as that page changes; itemNames must have an entry
        // for every page.
        String[] itemNames = TutorialViewActivity.getItemNames(this.activity);
        String name = itemNames[position];
        ActionBar bar = TutorialViewActivity.peekActionBar(this.activity);
        bar.setTitle(name);
    }

    @Override
    public void onPageSelected(int position) {
    }

    TutorialPageListener(TutorialViewActivity activity) {
        this.activity = activity;
    }
}

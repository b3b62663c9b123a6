/*
 * Shows a static about page with an up arrow in the action bar. Both the up arrow and the back key
 * leave through onBackPressed, which finishes the activity with a slide-from-left transition.
 */
package com.ralridor.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.tutorial.content.ActivityHelper;

import com.ralridor.R;

public final class AboutUsActivity extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityHelper.instance.slideInFromLeft(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_about_us);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so all selections are consumed here, but only the home arrow
        // does anything.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(item, "item");
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }
}

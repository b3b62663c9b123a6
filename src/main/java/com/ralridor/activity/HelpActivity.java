/*
 * Shows the help page with an up arrow and the shared main menu, minus its help item. Menu choices
 * other than home go to helpers inherited from BaseActivity. Both home and the back key leave
 * through onBackPressed, which finishes the activity with a slide-from-left transition.
 */
package com.ralridor.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.tutorial.content.ActivityHelper;

import com.ralridor.R;
import com.ralridor.base.BaseActivity;

public final class HelpActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityHelper.instance.slideInFromLeft(this);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_help);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The help entry is hidden because this screen already is help.
        // checkExpressionValueIsNotNull throws if menu_main has no action_help item.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(menu, "menu");
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem item = menu.findItem(R.id.action_help);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(item, "item");
        item.setVisible(false);
        return true;
    }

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
            // The default branch sits in the middle of the switch but only runs for ids that match
            // no case. Like every other branch, it returns true.
            default:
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
            // onBackPressed already finishes the activity with slideInFromLeft. The explicit
            // overridePendingTransition then sets slide_in_left and slide_out_right for this exit.
            case android.R.id.home:
                onBackPressed();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                return true;
        }
    }
}

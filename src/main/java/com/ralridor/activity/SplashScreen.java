/*
 * Shows the splash layout, then a Handler posts SplashRunnable to run after 500 ms. navigateToMain
 * opens MainActivity with a slide transition and finishes this screen, so back from the main
 * screen does not return here.
 */
package com.ralridor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.tutorial.content.ActivityHelper;

import com.ralridor.R;

public final class SplashScreen extends AppCompatActivity {
    /**
     * Static entry point that lets code outside this class run the private navigateToMain.
     */
    public static final void launchMainActivity(SplashScreen screen) {
        screen.navigateToMain();
    }

    private final void navigateToMain() {
        startActivity(new Intent(this, MainActivity.class));
        ActivityHelper.instance.slideInFromRight(this);
        finish();
    }

    /**
     * Left empty, so the back key is ignored while the splash is showing.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        new Handler().postDelayed(new SplashRunnable(this), 500L);
    }
}

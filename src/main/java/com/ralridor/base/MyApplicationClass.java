package com.ralridor.base;

import android.app.Application;
import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.MobileAds;
import com.ralridor.R;

import io.fabric.sdk.android.Fabric;

/**
 * Application class that sets up crash reporting and mobile ads.
 */
public final class MyApplicationClass extends Application {
    private static Context appContext;

    public static final Companion companion = new Companion();


    /**
     * Called by the system when the application process starts.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the application context, which lives as long as the process, unlike an activity
        // context.
        appContext = this.getApplicationContext();
        // Crash reporting starts before ads setup, so errors raised later in startup are reported.
        Fabric.with(this, new Crashlytics());
        MobileAds.initialize(this, this.getString(R.string.ad_mob_app_id));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}

/*
 * Runnable that, when run, passes its SplashScreen to the static launchMainActivity call.
 */
package com.ralridor.activity;

final class SplashRunnable implements Runnable {
    final SplashScreen screen;

    @Override
    public final void run() {
        SplashScreen.launchMainActivity(this.screen);
    }

    SplashRunnable(SplashScreen screen) {
        this.screen = screen;
    }
}

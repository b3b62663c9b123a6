/*
 * Stand-in for the Fabric SDK, which no registry here serves: it accepts the kits the app starts
 * and sends nothing anywhere. Only the member the app calls is here.
 */
package io.fabric.sdk.android;

import android.content.Context;

public final class Fabric {
    private static volatile Fabric singleton;

    private Fabric() {
    }

    /**
     * Starts Fabric once per process; the kits report nothing here.
     */
    public static Fabric with(Context context, Object... kits) {
        // Ignores context and kits, unlike the real Fabric, which initializes each kit passed in.
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric();
                }
            }
        }
        return singleton;
    }
}

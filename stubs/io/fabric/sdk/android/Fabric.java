/*
 * Stand-in for the Fabric SDK, which no registry here serves: it keeps the kits the app starts
 * and sends nothing anywhere. Only the member the app calls is here.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static volatile Fabric singleton;

    private final List<Object> kits;

    private Fabric(List<Object> kits) {
        this.kits = kits;
    }

    /**
     * Starts Fabric once per process with the given kits; later calls keep the first set.
     */
    public static Fabric with(Context context, Object... kits) {
        if (singleton == null) {
            synchronized (Fabric.class) {
                if (singleton == null) {
                    singleton = new Fabric(Collections.unmodifiableList(Arrays.asList(kits)));
                }
            }
        }
        return singleton;
    }
}

/*
 * Stand-in for the AppMeasurement analytics service client, which no registry here serves: one
 * client per process that records what it is given (its settings, the data-collection switch,
 * the events and the user properties) instead of sending it to the analytics service. Only the
 * members the analytics connector calls are here, under the names it calls them by.
 */
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppMeasurement {
    private static AppMeasurement instance;

    /** The settings the client was created with. */
    public final Bundle settings;
    /** "origin:name" of every event logged, in order. */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    /** The user properties set, by "origin:name". */
    public final Map<String, Object> userProperties = Collections.synchronizedMap(new HashMap<>());
    /** The data-collection switch, null until it is set. */
    public volatile Boolean dataCollectionEnabled;

    private AppMeasurement(Bundle settings) {
        this.settings = settings;
    }

    /**
     * The process's client, created with the given settings on the first call.
     */
    public static synchronized AppMeasurement getInstance(Context context, Bundle settings) {
        if (instance == null) {
            instance = new AppMeasurement(settings);
        }
        return instance;
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.dataCollectionEnabled = enabled;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        // Records only origin and name and drops params, unlike the real client, which logs the
        // event with its parameters to the analytics service.
        this.events.add(origin + ":" + name);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        // Keeps the value in this map instead of sending it to the analytics service.
        this.userProperties.put(origin + ":" + name, value);
    }
}

/*
 * Passes analytics events and user properties from other parts of the SDK to one AppMeasurement
 * instance, but only after the checks in AnalyticsChecks pass. getInstance builds that instance
 * lazily; for the default app it also subscribes to changes of the data collection default and
 * puts the current default in the creation bundle. logEvent and setUserProperty run their checks
 * in turn and stop at the first failure.
 */
package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.internal.AnalyticsChecks;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    private static volatile AnalyticsConnector instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> c;

    private AnalyticsConnectorImpl(AppMeasurement measurement) {
        // Throws when AppMeasurement.getInstance gives back null, so appMeasurement is never null
        // afterwards.
        Preconditions.checkNotNull(measurement);
        this.appMeasurement = measurement;
        this.c = new ConcurrentHashMap();
    }

    /**
     * Returns one shared instance per process. All four arguments are null-checked on every call,
     * even after the instance exists.
     */
    public static AnalyticsConnector getInstance(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking on the volatile field: the first read skips the lock once the
        // instance exists, and the second read under the lock stops two threads from both creating
        // it.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The listener and the default flag are only set up when app.isDefaultApp() is
                    // true. Otherwise the measurement instance gets an empty bundle.
                    if (app.isDefaultApp()) {
                        // Forward changes of the data collection default to the measurement instance
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            // Runnable::run as the executor runs this handler inline on the thread
                            // that delivers the event; the flag is read before the lock is taken.
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Takes the same monitor that guards creation. The cast expects the
                            // field to already hold an AnalyticsConnectorImpl.
                            synchronized (AnalyticsConnectorImpl.class) {
                                ((AnalyticsConnectorImpl) instance).appMeasurement.setMeasurementEnabled(enabled);
                            }
                        });
                        // Read once at creation; later changes reach the instance only through the
                        // handler above.
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    instance = new AnalyticsConnectorImpl(AppMeasurement.getInstance(context, bundle));
                }
            }
        }
        // Later calls return the first instance whatever app or context they pass.
        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        // A null bundle becomes an empty one, so the checks below always receive a bundle.
        if (params == null) {
            params = new Bundle();
        }
        // If any check fails, the event is dropped without notice. Checks run on origin, then name
        // and params, then all three together.
        if (!AnalyticsChecks.isValidOrigin(origin)) {
            return;
        }
        // Example: name "1st" fails here, since a name must begin with a letter or with an
        // underscore and a letter.
        if (!AnalyticsChecks.isValidEvent(name, params)) {
            return;
        }
        // Example: params with "_o" set to "x" under origin "fcm" are dropped here; with no "_o"
        // key the event passes.
        if (!AnalyticsChecks.matchesOriginParam(origin, name, params)) {
            return;
        }
        this.appMeasurement.logEventInternal(origin, name, params);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // Same origin rule as logEvent; only origin and name are checked, not value.
        if (!AnalyticsChecks.isValidOrigin(origin)) {
            return;
        }
        // Example: origin "fcm" with name "_ln" passes, while "fcm" with "_id", or any other
        // origin with "_ln", is dropped.
        if (!AnalyticsChecks.isValidUserProperty(origin, name)) {
            return;
        }
        this.appMeasurement.setUserPropertyInternal(origin, name, value);
    }
}

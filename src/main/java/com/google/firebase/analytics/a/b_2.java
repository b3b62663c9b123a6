package com.google.firebase.analytics.a;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b_2 implements a_2 {
    private static volatile a_2 a;
    private final AppMeasurement b;
    final Map<String, Object> c;

    private b_2(AppMeasurement measurement) {
        Preconditions.checkNotNull(measurement);
        this.b = measurement;
        this.c = new ConcurrentHashMap();
    }

    /**
     * Returns one shared instance per process. All four arguments are null-checked on every call,
     * even after the instance exists.
     */
    public static a_2 a(FirebaseApp app, Context context, Subscriber publisher) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(publisher);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Double-checked locking on the volatile field: the first read skips the lock once the
        // instance exists, and the second read under the lock stops two threads from both creating
        // it.
        if (a == null) {
            synchronized (b_2.class) {
                if (a == null) {
                    Bundle bundle = new Bundle(1);
                    // The listener and the default flag are only set up when app.h() is true.
                    // Otherwise the measurement instance gets an empty bundle.
                    if (app.isDefaultApp()) {
                        // Forward changes of the data collection default to the measurement instance
                        publisher.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            boolean enabled = ((DataCollectionDefaultChange) event.getPayload()).enabled;
                            // Takes the same monitor that guards creation. The cast expects the
                            // field to already hold a b_2.
                            synchronized (b_2.class) {
                                ((b_2) a).b.a(enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    a = new b_2(AppMeasurement.a(context, bundle));
                }
            }
        }
        return a;
    }

    @Override // com.google.firebase.analytics.a.a_2
    public void a(String origin, String name, Bundle params) {
        // A null bundle becomes an empty one, so the checks below always receive a bundle.
        if (params == null) {
            params = new Bundle();
        }
        // If any check fails, the event is dropped without notice. Checks run on origin, then name
        // and params, then all three together.
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(name, params)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name, params)) {
            return;
        }
        this.b.logEventInternal(origin, name, params);
    }

    @Override // com.google.firebase.analytics.a.a_2
    public void a(String origin, String name, Object value) {
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.a(origin, name)) {
            return;
        }
        this.b.a(origin, name, value);
    }
}

package com.google.firebase.analytics.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The analytics connector b_2: one shared instance that hands checked events and user properties
 * to the measurement client. Its state is static, so everything is asserted in one test.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {
    @Test
    public void forwardsOnlyCheckedEventsPropertiesAndDataCollectionChanges() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp app = FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                .setApplicationId("1:1234567890:android:0123456789abcdef")
                .setApiKey("test-key").setProjectId("test").build());
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList());
        container.initializeEagerComponents(true);
        Subscriber subscriber = container.get(Subscriber.class);

        a_2 connector = b_2.a(app, context, subscriber);
        assertSame(connector, b_2.a(app, context, subscriber));
        assertThrows(NullPointerException.class, () -> b_2.a(app, context, null));
        AppMeasurement measurement = AppMeasurement.a(context, null);
        assertEquals(true, measurement.settings.get("dataCollectionDefaultEnabled"));

        connector.a("fcm", "notification_open", params("_o", "fcm"));
        connector.a("fcm", "notification_receive", (Bundle) null);
        connector.a("app", "notification_open", params());
        for (String name : new String[] {"", "_9", "open-now", "firebase_open", "a".repeat(41)}) {
            connector.a("fcm", name, params());
        }
        connector.a("fcm", "notification_open", params("bad-key", "x"));
        connector.a("fcm", "notification_open", params("_o", "fiam"));
        Bundle tooMany = new Bundle();
        for (int i = 0; i < 26; i++) {
            tooMany.putString("p" + i, "x");
        }
        connector.a("fcm", "notification_open", tooMany);
        assertEquals(Arrays.asList("fcm:notification_open", "fcm:notification_receive"), measurement.events);

        connector.a("fcm", "_ln", (Object) "campaign");
        connector.a("fiam", "topic", (Object) "php");
        connector.a("app", "topic", (Object) "css");
        connector.a("fcm", "_x", (Object) "1");
        connector.a("fiam", "_ln", (Object) "campaign");
        connector.a("fcm", "a".repeat(25), (Object) "1");
        Map<String, Object> expected = new HashMap<>();
        expected.put("fcm:_ln", "campaign");
        expected.put("fiam:topic", "php");
        assertEquals(expected, measurement.userProperties);

        assertNull(measurement.dataCollectionEnabled);
        container.get(Publisher.class).publish(
                new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(false)));
        assertEquals(false, measurement.dataCollectionEnabled);
    }

    private static Bundle params(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}

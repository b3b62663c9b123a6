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
 * The analytics connector: one shared instance that hands checked events and user properties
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
        // The inline executor delivers handlers on the publishing thread, so the publish near the
        // end has been delivered by the time the next assert runs.
        ComponentRuntime container = new ComponentRuntime(Runnable::run, Collections.emptyList());
        // Starting the runtime releases its event queue, so later publishes go straight to
        // subscribers instead of waiting.
        container.initializeEagerComponents(true);
        Subscriber subscriber = container.get(Subscriber.class);

        AnalyticsConnector connector = AnalyticsConnectorImpl.getInstance(app, context, subscriber);
        // A second call with the same arguments returns the cached instance rather than building
        // another one.
        assertSame(connector, AnalyticsConnectorImpl.getInstance(app, context, subscriber));
        // The null subscriber is rejected even though an instance already exists, so the argument
        // check runs before the cached instance is returned.
        assertThrows(NullPointerException.class,
                () -> AnalyticsConnectorImpl.getInstance(app, context, null));
        AppMeasurement measurement = AppMeasurement.getInstance(context, null);
        // The app's default data-collection flag is passed to the measurement client as the
        // setting "dataCollectionDefaultEnabled" when the connector is made.
        assertEquals(true, measurement.settings.get("dataCollectionDefaultEnabled"));

        connector.logEvent("fcm", "notification_open", params("_o", "fcm"));
        // Null parameters are accepted; this call is the second entry in the expected list.
        connector.logEvent("fcm", "notification_receive", null);
        // Origin "app" is refused, even though the same name is accepted for "fcm".
        connector.logEvent("app", "notification_open", params());
        // Each of these names is refused: empty, "_9", a hyphenated name, one with the "firebase_"
        // prefix, and one of 41 characters.
        for (String name : new String[] {"", "_9", "open-now", "firebase_open", "a".repeat(41)}) {
            connector.logEvent("fcm", name, params());
        }
        // One parameter key with a hyphen drops the whole event, not just that parameter.
        connector.logEvent("fcm", "notification_open", params("bad-key", "x"));
        // An "_o" parameter naming a different origin than the caller's drops the event.
        connector.logEvent("fcm", "notification_open", params("_o", "fiam"));
        Bundle tooMany = new Bundle();
        for (int i = 0; i < 26; i++) {
            tooMany.putString("p" + i, "x");
        }
        // With 26 parameters the event is dropped.
        connector.logEvent("fcm", "notification_open", tooMany);
        assertEquals(Arrays.asList("fcm:notification_open", "fcm:notification_receive"), measurement.events);

        connector.setUserProperty("fcm", "_ln", "campaign");
        connector.setUserProperty("fiam", "topic", "php");
        connector.setUserProperty("app", "topic", "css");
        // "_x" is refused for "fcm", while "_ln" is accepted for it.
        connector.setUserProperty("fcm", "_x", "1");
        // "_ln" is accepted for "fcm" but refused for "fiam", so allowed names depend on the
        // origin.
        connector.setUserProperty("fiam", "_ln", "campaign");
        connector.setUserProperty("fcm", "a".repeat(25), "1");
        Map<String, Object> expected = new HashMap<>();
        expected.put("fcm:_ln", "campaign");
        expected.put("fiam:topic", "php");
        assertEquals(expected, measurement.userProperties);

        // Nothing has been written yet; the flag stays null until a change event arrives.
        assertNull(measurement.dataCollectionEnabled);
        container.get(Publisher.class).publish(
                new Event<>(DataCollectionDefaultChange.class, new DataCollectionDefaultChange(false)));
        assertEquals(false, measurement.dataCollectionEnabled);
    }

    /**
     * Turns alternating key, value arguments into a bundle of strings; with an odd count the last
     * key reads one past the end and throws.
     */
    private static Bundle params(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}

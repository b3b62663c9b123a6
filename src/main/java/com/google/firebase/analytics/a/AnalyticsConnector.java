package com.google.firebase.analytics.a;

import android.os.Bundle;

/**
 * Connector through which other Firebase parts log analytics events and set user properties.
 */
public interface AnalyticsConnector {
    /**
     * Logs the event name with its params on behalf of origin, when they pass the checks.
     */
    void logEvent(String origin, String name, Bundle params);

    /**
     * Sets the user property name to value on behalf of origin, when they pass the checks.
     */
    void setUserProperty(String origin, String name, Object value);
}

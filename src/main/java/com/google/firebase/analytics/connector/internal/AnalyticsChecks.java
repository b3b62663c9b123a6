/*
 * Static predicates that the analytics connector combines before passing an event or user property
 * on. Every name goes through isValidName with the length limit for its kind: 40 for events and
 * params, 24 for user properties. Origins, the origin param and internal user property names each
 * get their own test on top of that.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

/**
 * The checks that the analytics connector runs before it hands an event or a user property on.
 */
public final class AnalyticsChecks {
    /**
     * Origin of what the app logs itself. Other parts may not speak for the app.
     */
    private static final String APP_ORIGIN = "app";
    /**
     * Param through which an event names the origin it came from.
     */
    private static final String ORIGIN_PARAM = "_o";
    /**
     * Matched with startsWith on the whole name, so "ga_session" fails while "my_ga_x" passes.
     */
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};
    private static final int MAX_EVENT_NAME_LENGTH = 40;
    private static final int MAX_PARAM_NAME_LENGTH = 40;
    /**
     * A bundle of 25 keys passes; 26 fails.
     */
    private static final int MAX_PARAMS = 25;
    private static final int MAX_USER_PROPERTY_NAME_LENGTH = 24;

    private AnalyticsChecks() {
    }

    /**
     * An origin is a non-empty name other than the app's own.
     */
    public static boolean isValidOrigin(String origin) {
        return origin != null && !origin.isEmpty() && !APP_ORIGIN.equals(origin);
    }

    /**
     * The event name and every param name must be valid, unreserved names, with no more params
     * than an event may carry.
     */
    public static boolean isValidEvent(String name, Bundle params) {
        if (!isValidName(name, MAX_EVENT_NAME_LENGTH)) {
            return false;
        }
        if (params.size() > MAX_PARAMS) {
            return false;
        }
        for (String key : params.keySet()) {
            if (!isValidName(key, MAX_PARAM_NAME_LENGTH)) {
                return false;
            }
        }
        return true;
    }

    /**
     * An event that names its origin in its params must name the one it is logged for.
     */
    public static boolean matchesOriginParam(String origin, String name, Bundle params) {
        // Bundle.getString gives null when the "_o" value is not a String, and equals then fails,
        // so that event is rejected. The origin must be non-null when "_o" is present, which the
        // connector ensures by running isValidOrigin first.
        return !params.containsKey(ORIGIN_PARAM) || origin.equals(params.getString(ORIGIN_PARAM));
    }

    /**
     * The user property name must be a valid, unreserved name. Internal names, with a leading
     * underscore, belong to messaging, which sets only its last-notification property "_ln".
     */
    public static boolean isValidUserProperty(String origin, String name) {
        if (!isValidName(name, MAX_USER_PROPERTY_NAME_LENGTH)) {
            return false;
        }
        // A null name never reaches startsWith, because isValidName has already rejected it.
        return !name.startsWith("_") || ("fcm".equals(origin) && "_ln".equals(name));
    }

    /**
     * A letter, or an underscore and a letter, then letters, digits and underscores, within the
     * length limit and outside the reserved prefixes.
     */
    private static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength) {
            return false;
        }
        // Example: "_ab1" gives start 1, 'a' is a letter and the rest are letters or digits, so it
        // passes; "_" alone fails because start equals the length.
        int start = name.charAt(0) == '_' ? 1 : 0;
        if (start >= name.length() || !Character.isLetter(name.charAt(start))) {
            return false;
        }
        // Character.isLetterOrDigit accepts any Unicode letter or digit, not only ASCII.
        for (int i = start; i < name.length(); i++) {
            char c = name.charAt(i);
            if (!Character.isLetterOrDigit(c) && c != '_') {
                return false;
            }
        }
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) {
                return false;
            }
        }
        return true;
    }
}

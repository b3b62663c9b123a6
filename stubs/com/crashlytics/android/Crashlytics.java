/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry here serves: a kit that
 * Fabric.with accepts and that reports nothing.
 */
package com.crashlytics.android;

/**
 * An empty class, unlike the real Crashlytics kit, which reports crashes.
 */
public class Crashlytics {
}

/*
 * Sends log messages to Android's Log under one of five fixed area tags, at debug, warning or
 * error level, with the caller's tag and a colon put in front of each message.
 */
package com.norvizo.android.common;

import android.util.Log;

/**
 * Writes the app's events to the Android log, one tag per event area. The caller's tag is put in
 * front of each message.
 */
public class EventLogger {

    private static final String CONFIG = "Config";
    private static final String ADS = "Ads";
    private static final String CONTENT = "Content";
    private static final String ANALYTICS = "Analytics";
    private static final String OTHER = "Other";

    /**
     * Example: logDebugConfig("Splash", "loaded") writes "Splash: loaded" at debug level under the
     * tag Config. Not every area has every level: Analytics has only debug, Ads and Other have no
     * error, and Content has no debug.
     */
    public void logDebugConfig(String tag, String message) {
        Log.d(CONFIG, tag + ": " + message);
    }

    public void logWarningConfig(String tag, String message) {
        Log.w(CONFIG, tag + ": " + message);
    }

    public void logErrorConfig(String tag, String message) {
        Log.e(CONFIG, tag + ": " + message);
    }

    public void logDebugAds(String tag, String message) {
        Log.d(ADS, tag + ": " + message);
    }

    public void logWarningAds(String tag, String message) {
        Log.w(ADS, tag + ": " + message);
    }

    public void logWarningContent(String tag, String message) {
        Log.w(CONTENT, tag + ": " + message);
    }

    public void logErrorContent(String tag, String message) {
        Log.e(CONTENT, tag + ": " + message);
    }

    public void logDebugAnalytics(String tag, String message) {
        Log.d(ANALYTICS, tag + ": " + message);
    }

    public void logDebugOther(String tag, String message) {
        Log.d(OTHER, tag + ": " + message);
    }

    public void logWarningOther(String tag, String message) {
        Log.w(OTHER, tag + ": " + message);
    }
}

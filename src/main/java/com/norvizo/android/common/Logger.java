package com.norvizo.android.common;

import android.util.Log;

/**
 * Static logging for code that has no EventLogger at hand.
 */
public class Logger {

    private static final String TAG = "Verve";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logWarning(String message) {
        Log.w(TAG, message);
    }

    public static void logWarning(String message, Exception e) {
        Log.w(TAG, message, e);
    }
}

/*
 * Sends debug and error messages to the Android log, using the app's own tag when the caller gives
 * none.
 */
package com.calvezo.util;

/**
 * The app's logging, written through {@link android.util.Log}.
 */
public final class Log {
    private static final String TAG = "CalveZoTV";

    private Log() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}

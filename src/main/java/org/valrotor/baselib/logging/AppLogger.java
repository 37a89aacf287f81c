package org.valrotor.baselib.logging;

import android.util.Log;

/**
 * Logs through android.util.Log under one tag. The trace methods log the method that called
 * them.
 */
public class AppLogger {

    private static final String TAG = "baselib";

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(String message, Throwable error) {
        Log.e(TAG, message, error);
    }

    public static void traceMethodStart() {
        trace("Method start");
    }

    public static void traceMethodStop() {
        trace("Method stop");
    }

    public static void traceActivityStart() {
        trace("Activity start");
    }

    public static void traceActivityStop() {
        trace("Activity stop");
    }

    public static void traceActivityPause() {
        trace("Activity pause");
    }

    public static void traceActivityResume() {
        trace("Activity resume");
    }

    private static void trace(String event) {
        // [0] is this method, [1] the public trace method, [2] its caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        Log.v(TAG, event + ": " + caller.getClassName() + "." + caller.getMethodName());
    }
}

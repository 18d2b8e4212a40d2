// Stand-in for Crashlytics 2.x (com.crashlytics.android, proprietary, not served): the TV app's CrashLogger calls log,
// setUserIdentifier and logException. Nothing is reported; the calls go to the Android log.
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static final String TAG = "Crashlytics";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void setUserIdentifier(String identifier) {
        Log.d(TAG, "user " + identifier);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}

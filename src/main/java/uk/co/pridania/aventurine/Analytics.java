package uk.co.pridania.aventurine;

import android.util.Log;

/**
 * Stand-in for the analytics service, which is not rebuilt here: each call is only written to the
 * log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void trackScreen(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public static void track(String name) {
        Log.i(TAG, "track " + name);
    }

    public static void logEvent(String event) {
        Log.i(TAG, "event " + event);
    }
}

// Stand-in for Firebase Crashlytics (the crash-reporting service can't be had here): the members the
// app calls; what it would report goes to the log only.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    /**
     * Starts false, so nothing is logged until collection is turned on, whereas Crashlytics
     * collects by default.
     */
    private boolean mEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void log(String message) {
        if (mEnabled) Log.d(TAG, message);
    }

    public void recordException(Throwable throwable) {
        if (mEnabled) Log.w(TAG, "exception", throwable);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, String.valueOf(value));
    }

    public void setCustomKey(String key, String value) {
        if (mEnabled) Log.d(TAG, key + "=" + value);
    }

    public void setUserId(String identifier) {
        if (mEnabled) Log.d(TAG, "user " + identifier);
    }
}

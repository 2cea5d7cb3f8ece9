/*
 * Stand-in for the bot-detection sensor SDK (com.akamai.botman), which no registry here serves and
 * whose engine in the tree (com/lormeto/cyfsecurity/CYFManager) needs a package the tree lacks.
 * It collects no sensor data: it keeps the state the app gives it (the application, the URL, the
 * log level, the init callback), reports its start to the callback, and hands out the sensor data
 * of the setting "cyfmonitor.sensorData" (a system property; empty without it) once started.
 */
package com.akamai.botman;

import android.app.Application;
import android.util.Log;

public final class CYFMonitor {

    /** Told once whether the SDK started. */
    public interface CYFSDKInitCallback {
        void onSDKInitSuccess();

        void onSDKInitFailure(String errorMessage);
    }

    private static final String TAG = "CYFMonitor";

    private static CYFSDKInitCallback initCallback;

    private static Application application;
    private static String url;
    private static boolean backgroundEnabled;
    private static int logLevel = Log.WARN;

    private CYFMonitor() {
    }

    /** A callback set after the start is told at once. */
    public static synchronized void setSDKInitCallBack(CYFSDKInitCallback callback) {
        initCallback = callback;
        if (application != null && callback != null) {
            callback.onSDKInitSuccess();
        }
    }

    public static synchronized void enableBackground() {
        backgroundEnabled = true;
    }

    public static synchronized void setLogLevel(int level) {
        logLevel = level;
    }

    /** Starts once; later calls, made on every resume, keep the first start. */
    public static synchronized void initializeSDK(Application app, String sensorUrl) {
        if (application != null) {
            return;
        }
        if (app == null || sensorUrl == null || sensorUrl.isEmpty()) {
            if (initCallback != null) {
                initCallback.onSDKInitFailure("An application and a URL are required");
            }
            return;
        }
        application = app;
        url = sensorUrl;
        if (logLevel <= Log.INFO) {
            Log.i(TAG, "started for " + url + (backgroundEnabled ? ", background enabled" : ""));
        }
        if (initCallback != null) {
            initCallback.onSDKInitSuccess();
        }
    }

    /** The sensor data for a request header: empty until the SDK is started. */
    public static synchronized String getSensorData() {
        if (application == null) {
            return "";
        }
        return System.getProperty("cyfmonitor.sensorData", "");
    }
}

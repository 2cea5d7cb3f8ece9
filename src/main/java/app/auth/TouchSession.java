/*
 * Holds process-wide touch and key session state as public statics: platform and preference-name
 * constants, key-type codes 0 to 5, and counters. reset logs an info line and restarts the session
 * clocks, leaving eventCount and lastKeyType unchanged.
 */
package app.auth;

import android.os.SystemClock;

public class TouchSession {
    public static final String SDK_VERSION = "";
    public static final String PLATFORM_ANDROID = "";
    public static final String PLATFORM_REACT_NATIVE = "";
    public static final String PLATFORM_CORDOVA = "";
    public static final String PLATFORM_FLUTTER = "";
    public static final String FLAG_ORI_DISABLED = "";

    public static final String PREF_NAME = "";

    public static final int KEY_TYPE_PASSWORD_OR_OTHERS = 0;

    public static final int KEY_TYPE_PASTE = 1;

    public static final int KEY_TYPE_AUTO_COMPLETE = 2;

    public static final int KEY_TYPE_SPACE = 3;

    public static final int KEY_TYPE_BACKSPACE = 4;

    public static final int KEY_TYPE_SHIFT = 5;

    public static long sessionStartMillis = System.currentTimeMillis();

    public static String sensorDataFieldName = Strings2.decode("");

    public static long lastResetUptime = 0;

    public static long eventCount = 0;

    /**
     * -1 lies outside the KEY_TYPE codes 0 to 5.
     */
    public static int lastKeyType = -1;

    static int sessionIndex = 0;
    public static void reset() {
        Logger2.i(Strings2.decode(""), Strings2.decode(""));
        // Uptime gives an interval base that wall-clock changes cannot shift, while
        // currentTimeMillis records the absolute start time.
        lastResetUptime = SystemClock.uptimeMillis();
        sessionStartMillis = System.currentTimeMillis();
    }

    static int sessionFlags = 0;
}

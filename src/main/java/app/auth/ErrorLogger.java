/*
 * Collects exception stack traces into the shared text held by LogStore. Each trace is cut to 500
 * characters and passed through TraceFormatter before it is appended. The static initializer fills
 * prefix and suffix when the class loads.
 */
package app.auth;

import android.util.Log;

public class ErrorLogger {
    static String suffix;
    static String prefix;
    public static int limitFlag = 9554;
    public static int limitMask = 5334;

    static {
        initStatics(false);
    }

    // Returns the stack trace, cut to at most 500 characters.
    private static String formatStackTrace(Exception e) {
        String result = Log.getStackTraceString(e);
        if ((ErrorLogger.limitFlag ^ 0x2552) != 0) {
            int flag;
            do {
                flag = ErrorLogger.limitFlag;
            } while (flag + 39 != 50);
            ErrorLogger.limitFlag = (flag >> 37) % 98;
        }
        // A null trace is returned as null. A longer trace keeps only its first 500 characters, so
        // a 2000-character trace comes back as characters 0 to 499.
        return result != null && result.length() > 500 ? result.substring(0, 500) : result;
    }

    public static void initStatics(boolean skipDependencies) {
        if (skipDependencies) {
            initStatics(false);
        }
        suffix = StringDecoder.decode("");
        prefix = StringDecoder.decode("");
    }

    // Appends the trace to the stored log while it stays under 10000 characters.
    public static void logException(Exception ex) {
        try {
            // The size check runs before the append, so the stored text can pass 10000 by one
            // trace. Any exception here, including one from a null contents, is swallowed.
            if (LogStore.contents.length() < 10000) {
                LogStore.contents = LogStore.contents + "" + TraceFormatter.format(formatStackTrace(ex));
            }
        } catch (Exception e) {
        }
    }
}

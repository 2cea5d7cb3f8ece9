/*
 * Static logging helpers sending debug, info, warning and error output to InstrumentInjector,
 * standard output and crash reporting. Most single-letter overloads only format a message and
 * delegate to another overload. The String-only d writes to standard output, and only under
 * Robolectric. Error paths wrap text in a RuntimeException and record it through
 * CrashlyticsHelper, tagged with the given tag.
 */
package oreilly.queue.logging;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.fullstory.instrumentation.InstrumentInjector;

import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.CrashlyticsHelper;

public class QueueLogger {
    @VisibleForTesting
    public static final String TAG = QueueLogger.class.getSimpleName();

    private static final String DEFAULT_DELIMITER = ", ";
    private static final int MAXIMUM_LINE_LENGTH = 1000;

    /**
     * Prefixes the numeric code, e.g. code 42 with "x" gives "42: x".
     */
    public static void d(int code, String text) {
        d(code + ": " + text);
    }

    public static void d(Object sender, String text) {
        String senderName;
        // A String sender is used as the name itself; any other sender is named by its class's
        // canonical name.
        if (sender instanceof String) senderName = (String) sender;
        else senderName = sender.getClass().getCanonicalName();

        d(senderName + ": " + text);
    }

    /**
     * Prints only when the build fingerprint is "robolectric", so on a device this overload
     * produces no output.
     */
    public static void d(String message) {
        if ("robolectric".equals(Build.FINGERPRINT))
            System.out.println(message);
    }

    public static void debugWithStackTrace(int code, String text) {
        // Joins the call stack frames after the message, each frame ending in a newline and
        // separated by ", ".
        final String[] stackTrace = generateStaceTrace();
        log(code + ": " + text + "\n" + TextUtils.join(DEFAULT_DELIMITER, stackTrace));
    }

    public static void e(int stringId) {
        e(QueueApplication.Companion.getInstance().getString(stringId));
    }

    public static void e(Object sender, String text) {
        // Unlike d, a String sender is named by its class here, not by its value.
        String senderName = sender.getClass().getCanonicalName();

        e(senderName + ": " + text);
    }

    public static void e(String text) {
        // Wrapping the text in a RuntimeException gives crash reporting a stack trace captured at
        // this call.
        e(new RuntimeException(text));
    }

    public static void e(String tag, String text) {
    }

    public static void e(String tag, String text, Throwable throwable) {
    }

    /**
     * Sets the "TAG" custom key before recording, so the report carries the tag it was logged
     * under.
     */
    public static void e(String tag, Throwable ex) {
        e(tag, extractExceptionMessage(ex));
        final CrashlyticsHelper crashlytics = CrashlyticsHelper.INSTANCE;
        crashlytics.setCustomKey("TAG", tag);
        crashlytics.recordException(ex);
    }

    public static void e(Throwable ex) {
        e(TAG, ex);
    }

    /**
     * Message first, if present, then one stack frame per line.
     */
    private static String extractExceptionMessage(Throwable ex) {
        final StringBuilder builder = new StringBuilder();

        if (ex.getMessage() != null) {
            builder.append(ex.getMessage());
            builder.append("\n");
        }

        for (StackTraceElement element : ex.getStackTrace()) {
            builder.append(element);
            builder.append("\n");
        }
        return builder.toString();
    }

    /**
     * Locale.US keeps number formatting the same on every device locale.
     */
    public static void f(String format, Object... args) {
        d(String.format(Locale.US, format, args));
    }

    private static String[] generateStaceTrace() {
        final StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // The first two entries of the thread's stack are skipped and the rest kept in order.
        final String[] result = new String[trace.length - 2];

        for (int i = 2; i < trace.length; ++i) {
            final StackTraceElement element = trace[i];
            result[i - 2] = element.getClassName() + "." + element.getMethodName() + "\n";
        }

        return result;
    }

    public static void i(String text) {
        InstrumentInjector.log_i(TAG, text);
    }

    /**
     * Splits long text into chunks of at most 1000 characters; 2500 characters gives three lines:
     * 0–1000, 1000–2000 and 2000–2500.
     */
    public static void large(String text) {
        final int length = text.length();

        for (int i = 0; i <= length / MAXIMUM_LINE_LENGTH; ++i) {
            final int start = i * MAXIMUM_LINE_LENGTH;
            final int end = Math.min(length, (i + 1) * MAXIMUM_LINE_LENGTH);
            final String line = text.substring(start, end);
            InstrumentInjector.log_d(TAG, line);
        }
    }

    public static void log(Object... params) {
        // Joins all parameters with ", " into one debug line.
        final String message = TextUtils.join(DEFAULT_DELIMITER, params);
        InstrumentInjector.log_d(TAG, message);
    }

    public static void log(String[] params) {
        final String message = TextUtils.join(DEFAULT_DELIMITER, params);
        InstrumentInjector.log_d(TAG, message);
    }

    public static void printStackTrace() {
        log(generateStaceTrace());
    }

    public static void stackTrace(Exception ex) {
    }

    public static void w(String text) {
        InstrumentInjector.log_w(TAG, text);
    }

    public static void x(String text) {
        InstrumentInjector.log_e(TAG, text);
    }
}

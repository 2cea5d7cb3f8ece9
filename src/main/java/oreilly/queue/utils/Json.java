/*
 * Static helper class that cannot be instantiated.
 */
package oreilly.queue.utils;

/**
 * JSON helpers for the reader's JavaScript bridge.
 */
public class Json {

    private Json() {
    }

    /**
     * Escapes JSON text so it can stand between single quotes in a JavaScript call: backslashes,
     * quotes and line breaks are escaped.
     */
    public static String escapeJson(String json) {
        if (json == null) {
            return null;
        }
        // Backslashes go first, or the backslashes added for quotes and line breaks would be
        // doubled again; U+2028 and U+2029 also end lines in JavaScript.
        return json.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }
}

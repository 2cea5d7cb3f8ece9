/*
 * Keeps one process-wide map from a class's simple name to its screen name.
 */
package oreilly.queue.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * The Firebase screen names of the view controllers, keyed by their class's simple name; a view
 * controller without an entry reports no screen name.
 */
public class FirebaseAnalyticsHelper {
    private static final Map<String, String> sScreenNamesMap = new HashMap<>();

    /**
     * Every call returns the same mutable map, so an entry one caller puts in is seen by every
     * caller.
     */
    public static Map<String, String> getScreenNamesMap() {
        return sScreenNamesMap;
    }
}

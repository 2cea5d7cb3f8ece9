/*
 * Tests a nullable Boolean so that null counts as neither true nor false.
 */
package oreilly.queue.data.entities.utils;

public class Booleans {
    public static boolean isExplicitlyFalse(Boolean value) {
        return value != null && !value;
    }

    public static boolean isExplicitlyTrue(Boolean value) {
        return value != null && value;
    }
}

package oreilly.queue.data.entities.utils;

public class Objects {

    private Objects()
    { }

    /**
     * Returns the first argument that is not null, or null if all of them are.
     *
     * @param <T>
     * @return the first non-null argument, or null
     */
    public static <T> T first(T... args) {
        for (T s : args) {
            if (s != null) return s;
        }

        return null;
    }

    public static boolean isAny(Object model, Object... items) {
        for (Object item : items) {
            // Compares by reference, not equals.
            if (model == item) {
                return true;
            }
        }
        return false;
    }

    public static boolean isEqualToAny(Object objA, Object... items) {
        // A null objA gives false even when items holds a null.
        if (objA == null) {
            return false;
        }
        for (Object item : items) {
            if (objA.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matches(Object a, Object b) {
        if(a == b) {
            return true;
        } else if(a == null) {
            return false;
        }
        // Two nulls count as a match here, whereas Strings.matches returns false for them.
        return a.equals(b);
    }
}

package oreilly.queue.data.entities.utils;

public class HashCode {
    /*
         Combines the hash codes of the fields, starting from hash and multiplying by multiplier at each step.
     */
    public static int calculate(int hash, int multiplier, Object... fields) {
        for (Object field : fields) {
            // Same scheme as List.hashCode: with hash 1 and multiplier 31, fields "a","b" give
            // 31*(31+97)+98. Overflow wraps silently and null fields add 0.
            hash = multiplier * hash + getHashCode(field);
        }
        return hash;
    }

    private static int getHashCode(Object field) {
        return field == null ? 0 : field.hashCode();
    }
}

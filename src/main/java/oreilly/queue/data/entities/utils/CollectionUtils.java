/*
 * Generic helpers that count, filter, map, search and reshape collections and maps through
 * Predicate, Processor and Transformer callbacks. The filter and map overloads without a
 * destination create an empty instance of the source's own runtime class by reflection and return
 * null if that class cannot be instantiated; the overloads that take a destination add into it and
 * return it.
 */
package oreilly.queue.data.entities.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oreilly.queue.functional.Predicate;
import oreilly.queue.functional.Processor;
import oreilly.queue.functional.Transformer;

public class CollectionUtils {
    public static final int INDEX_NOT_FOUND = -1;

    /**
     * The source must be non-null; the result is the number of items the predicate accepts.
     */
    public static <T> int count(Collection<T> source, Predicate<T> predicate) {
        int result = 0;

        for (T item : source) {
            if (predicate.qualifies(item)) {
                result++;
            }
        }
        return result;
    }

    public static <K, V> int count(Map<K, V> source, Predicate<Map.Entry<K, V>> predicate) {
        int result = 0;

        for (Map.Entry<K, V> item : source.entrySet()) {
            if (predicate.qualifies(item)) {
                result++;
            }
        }
        return result;
    }

    public static <T> Collection<T> filter(Collection<T> sourceList, Predicate<T> predicate) {
        Collection<T> result;

        try {
            //noinspection unchecked
            result = sourceList.getClass().newInstance();
            result = filter(sourceList, predicate, result);
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }

        return result;
    }

    /**
     * Adds every accepted item to destinationList in iteration order and returns that same
     * collection.
     */
    public static <T> Collection<T> filter(Collection<T> sourceList, Predicate<T> predicate, Collection<T> destinationList) {
        for (T item : sourceList) {
            if (predicate.qualifies(item)) {
                destinationList.add(item);
            }
        }

        return destinationList;
    }

    public static <K, V> Map<K, V> filter(Map<K, V> source, Predicate<Map.Entry<K, V>> predicate) {
        Map<K, V> result;

        try {
            result = source.getClass().newInstance();
            result = filter(source, predicate, result);
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }

        return result;
    }

    /**
     * Entries the predicate accepts are put into result, overwriting any existing value under the
     * same key.
     */
    public static <K, V> Map<K, V> filter(Map<K, V> source, Predicate<Map.Entry<K, V>> predicate, Map<K, V> result) {
        for (Map.Entry<K, V> item : source.entrySet()) {
            if (predicate.qualifies(item)) {
                result.put(item.getKey(), item.getValue());
            }
        }

        return result;
    }

    /**
     * Synchronized on the CollectionUtils class, so concurrent find calls run one at a time;
     * returns the first accepted item or null.
     */
    public static synchronized <T> T find(Collection<T> targetSet, Predicate<T> predicate) {
        for (T item : targetSet) {
            if (predicate.qualifies(item)) {
                return item;
            }
        }

        return null;
    }

    /**
     * A null or empty collection is skipped without calling the visitor.
     */
    public static <T> void forEach(Collection<T> collection, Processor<T> visitor) {
        if (collection != null && !collection.isEmpty()) {
            for (T item : collection) {
                visitor.process(item);
            }
        }
    }

    /**
     * Scans from the end, so the last matching index is returned: [a, b, a] searching for a gives
     * 2. With no match the loop exits at -1, equal to INDEX_NOT_FOUND.
     */
    public static <T> int getIndex(List<T> list, Predicate<T> predicate) {
        int i = list.size();
        while (--i >= 0) {
            if (predicate.qualifies(list.get(i))) {
                break;
            }
        }

        return i;
    }

    public static int getValidIndex(List sourceList, int suggestedIndex) {
        // Clamps into 0 to size - 1: for size 3, 5 gives 2 and -4 gives 0; an empty list gives -1.
        return Math.min(Math.max(suggestedIndex, 0), sourceList.size() - 1);
    }

    public static boolean isNullOrEmpty(Collection collection) {
        return (collection == null || collection.isEmpty());
    }

    public static <T, E> Collection<E> map(Collection<T> sourceList, Transformer<T, E> transformer) {
        Collection<E> result;

        try {
            //noinspection unchecked
            result = sourceList.getClass().newInstance();
            result = map(sourceList, transformer, result);
        } catch (InstantiationException | IllegalAccessException e) {
            return null;
        }

        return result;
    }

    public static <T, E> Collection<E> map(Collection<T> sourceList, Transformer<T, E> transformer, Collection<E> destinationList) {
        for (T item : sourceList) {
            destinationList.add(transformer.transform(item));
        }

        return destinationList;
    }

    /**
     * Removes every null from the given collection in place and returns that same collection.
     */
    public static <T> Collection<T> removeNullObjects(Collection<T> listOfObjects) {

        Set<T> nullSet = Collections.singleton(null);
        listOfObjects.removeAll(nullSet);

        return listOfObjects;
    }

    public static <T> void replace(Collection<T> target, Collection<T> source) {
        // The target is emptied first, so a null source leaves it empty.
        target.clear();

        if (source != null) {
            target.addAll(source);
        }
    }

    @SuppressWarnings({ "unchecked", "SuspiciousToArrayCall" })
    public static <T> T[] toArray(Class<T> clazz, Collection<T> source) {
        // Allocates an array of exactly the source's size with clazz as its runtime element type.
        return source.toArray((T[]) Array.newInstance(clazz, source.size()));
    }
}

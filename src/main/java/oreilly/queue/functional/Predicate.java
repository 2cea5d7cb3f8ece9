/*
 * Test reporting whether a given value qualifies, as a boolean.
 */
package oreilly.queue.functional;

public interface Predicate<T> {
    boolean qualifies(T t);
}

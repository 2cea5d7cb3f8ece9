/*
 * Supplier of one result whose production may throw any checked Exception.
 */
package oreilly.queue.functional;

public interface ResultGenerator<T> {
    T generateResult() throws Exception;
}

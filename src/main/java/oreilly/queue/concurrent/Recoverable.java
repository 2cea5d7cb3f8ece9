/*
 * Single-method interface for an action that may throw any Exception.
 */
package oreilly.queue.concurrent;

public interface Recoverable {
    void attempt() throws Exception;
}

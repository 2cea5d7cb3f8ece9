/*
 * Single-method interface that hands one result of type T to a receiver.
 */
package oreilly.queue.concurrent;

public interface ResultCallback<T> {
    void onResult(T result);
}

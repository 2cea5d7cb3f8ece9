/*
 * Callback that receives a produced result value of type T.
 */
package oreilly.queue.functional;

public interface ResultHandler<T> {
    void onResult(T result);
}

/*
 * Callback that receives the Throwable raised when an operation fails.
 */
package oreilly.queue.functional;

public interface ErrorHandler {
    void onError(Throwable t);
}

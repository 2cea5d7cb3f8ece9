/*
 * Callback invoked with no arguments or cause when an operation fails.
 */
package oreilly.queue.functional;

public interface FailureHandler {
    void onFailure();
}

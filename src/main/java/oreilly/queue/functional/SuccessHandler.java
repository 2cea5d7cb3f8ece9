/*
 * Callback invoked with no arguments when an operation succeeds.
 */
package oreilly.queue.functional;

public interface SuccessHandler {
    void onSuccess();
}

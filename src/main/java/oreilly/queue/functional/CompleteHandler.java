/*
 * Callback invoked with no arguments when some operation has completed.
 */
package oreilly.queue.functional;

public interface CompleteHandler {
    void onComplete();
}

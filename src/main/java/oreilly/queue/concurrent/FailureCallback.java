/*
 * Single-method interface for handing a Throwable to a failure handler.
 */
package oreilly.queue.concurrent;

public interface FailureCallback {
    void onFailure(Throwable throwable);
}

/*
 * Two-outcome callback: onSuccess receives a result of type T, onFailure a Throwable.
 */
package oreilly.queue.concurrent;

public interface SuccessCallback<T> {
    void onFailure(Throwable throwable);
    void onSuccess(T result);
}

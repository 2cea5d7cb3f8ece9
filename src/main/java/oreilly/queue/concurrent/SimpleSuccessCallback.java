/*
 * Adapts a ResultCallback and a FailureCallback into one SuccessCallback: onSuccess forwards to
 * the first and onFailure to the second. Neither is checked for null, so each must be set for its
 * event.
 */
package oreilly.queue.concurrent;

public class SimpleSuccessCallback<T> implements SuccessCallback<T> {
    private ResultCallback<T> mResultCallback;
    private FailureCallback mFailureCallback;

    public SimpleSuccessCallback(ResultCallback<T> resultCallback, FailureCallback failureCallback) {
        mResultCallback = resultCallback;
        mFailureCallback = failureCallback;
    }

    @Override
    public void onFailure(Throwable e) {
        mFailureCallback.onFailure(e);
    }

    @Override
    public void onSuccess(T t) {
        mResultCallback.onResult(t);
    }
}

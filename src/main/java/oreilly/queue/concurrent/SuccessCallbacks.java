package oreilly.queue.concurrent;

/**
 * This class is meant for situations where you want to pass down
 * multiple callbacks at same time; null entries are skipped.
 */
public class SuccessCallbacks<T> implements SuccessCallback<T> {
    private SuccessCallback<T>[] mSuccessCallbacks;

    /**
     * A null array here makes both methods throw; null entries inside it are skipped.
     */
    public SuccessCallbacks(SuccessCallback<T>... successCallbacks) {
        mSuccessCallbacks = successCallbacks;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Callbacks are notified in the order given, and one that throws stops the rest.
        for(SuccessCallback<T> c : mSuccessCallbacks) {
            if(c != null) {
                c.onFailure(throwable);
            }
        }
    }

    @Override
    public void onSuccess(T result) {
        for(SuccessCallback<T> c : mSuccessCallbacks) {
            if(c != null) {
                c.onSuccess(result);
            }
        }
    }
}

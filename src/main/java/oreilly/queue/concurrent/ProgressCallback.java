package oreilly.queue.concurrent;

/**
 * This callback will get additional progress updates
 */

public interface ProgressCallback<T, E> extends SuccessCallback<T> {
    /**
     * Called with intermediate progress before the final success or failure.
     */
    void onProgress(E progress);
}

/*
 * Splits background work into producing a value off the main thread and delivering it to
 * onResultGenerated on the main thread.
 */
package oreilly.queue.os;

public abstract class AsyncOpWithCallback<T> extends AsyncOp {

    public abstract T generateResultOnBackgroundThread();

    public abstract void onResultGenerated(T result);

    /**
     * Final so subclasses supply only the two halves. There is no catch here, so if generation
     * throws, onResultGenerated is not called.
     */
    public final void performWorkInBackgroundThread() {
        // Work on background thread
        final T result = generateResultOnBackgroundThread();
        // Return result on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onResultGenerated(result);
            }
        });
    }
}

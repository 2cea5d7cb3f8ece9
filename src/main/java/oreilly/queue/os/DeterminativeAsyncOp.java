/*
 * performWorkInBackgroundThread is final, so every run goes through one try/catch. That block
 * calls the subclass's generator and posts exactly one of the two abstract callbacks.
 */
package oreilly.queue.os;

// Executes an operation on a background thread and delivers the result or failure on the UI thread.
public abstract class DeterminativeAsyncOp<T> extends AsyncOp
{
    private void deliverResult(Object resultMetaData)
    {
        // This unchecked cast holds because the object came from generateResultOnBackgroundThread,
        // which returns T.
        onResultGenerated((T)resultMetaData);
    }

    private void deliverFailure(final Exception ex)
    {
        onFailedToGenerateResult(ex);
    }

    @Override
    public final void performWorkInBackgroundThread()
    {
        try {
            Object resultMetaData = generateResultOnBackgroundThread();
            runOnUiThread(() -> deliverResult(resultMetaData));
        } catch (final Exception ex) {
            runOnUiThread(() -> deliverFailure(ex));
        }
    }

    public abstract T generateResultOnBackgroundThread() throws Exception;

    public abstract void onFailedToGenerateResult(Exception ex);

    public abstract void onResultGenerated(T resultMetaData);

}

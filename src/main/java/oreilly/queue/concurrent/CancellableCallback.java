package oreilly.queue.concurrent;

import java.util.Locale;
import java.util.concurrent.CancellationException;

/**
 * This class allows callback to notify owner of them when it is cancelled while still running
 */

public class CancellableCallback {
    private boolean mCancelled;

    private static final String CANCELLATION_EXCEPTION_PLACEHOLDER =
            "The task: %s was explicitly cancelled.";

    /**
     * Asserts that this task has not been cancelled and detects interruption of the thread running
     * the task. If either is the case, throws a {@link CancellationException} which can be caught
     * on upper layers to stop gracefully.
     *
     * @see #cancel()
     */
    public void assertIsNotCancelled() {
        // either task was explicitly cancelled or the current thread was interrupted
        if(mCancelled || Thread.currentThread().isInterrupted()) {
            // Locale.US keeps the message format independent of the device locale; the subclass
            // name identifies the task.
            final String exceptionMessage = String.format(Locale.US,
                    CANCELLATION_EXCEPTION_PLACEHOLDER, getClass().getCanonicalName());
            throw new CancellationException(exceptionMessage);
        }
    }
    /**
     * Allows this task to be cancelled gracefully
     */
    public void cancel() {
        // Only sets the flag; the running task stops at its next assertIsNotCancelled call.
        mCancelled = true;
    }

    public boolean isCancelled() {
        return mCancelled;
    }
}

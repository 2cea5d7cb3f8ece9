/*
 * Runs a Worker on a background thread and reports back through optional handlers, each posted to
 * the main thread. On normal return, success is posted. If anything is thrown, error is posted
 * unless the op was cancelled or interrupted. Complete is posted in every case.
 */
package oreilly.queue.os;

import androidx.annotation.NonNull;

import oreilly.queue.functional.CompleteHandler;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.functional.SuccessHandler;
import oreilly.queue.functional.Worker;

@SuppressWarnings("unused")
public class CallbackOp extends AsyncOp {

    private Worker mWorker;
    private SuccessHandler mSuccessHandler;
    private ErrorHandler mErrorHandler;
    private CompleteHandler mCompleteHandler;

    public CallbackOp(@NonNull Worker worker, SuccessHandler successHandler, ErrorHandler errorHandler, CompleteHandler completeHandler) {
        mWorker = worker;
        mSuccessHandler = successHandler;
        mErrorHandler = errorHandler;
        mCompleteHandler = completeHandler;
    }

    public CallbackOp(@NonNull Worker worker, SuccessHandler successHandler, ErrorHandler errorHandler) {
        this(worker, successHandler, errorHandler, null);
    }

    public CallbackOp(@NonNull Worker worker, SuccessHandler successHandler) {
        this(worker, successHandler, null, null);
    }

    public CallbackOp(@NonNull Worker worker) {
        this(worker, null, null, null);
    }

    @Override
    public void performWorkInBackgroundThread() {
        try {
            // With a null worker, neither success nor error fires, but complete still does.
            if (mWorker != null) {
                mWorker.doWork();

                if (mSuccessHandler != null) {
                    runOnUiThread(() -> mSuccessHandler.onSuccess());
                }
            }
        } catch (Throwable e) {
            // Catches Throwable, so even Errors are reported. A failure caused by cancelling or
            // interrupting the op is swallowed silently.
            if (!isCancelledOrInterrupted() && mErrorHandler != null) {
                runOnUiThread(() -> mErrorHandler.onError(e));
            }
        } finally {
            // Posted after success or error, so it cannot assume either has run yet on the main
            // thread.
            if (mCompleteHandler != null) {
                runOnUiThread(() -> mCompleteHandler.onComplete());
            }
        }
    }

}

/*
 * Runs a ResultGenerator on a background thread and posts its value to an optional ResultHandler
 * on the main thread. It follows the same error and completion rules as CallbackOp, except that
 * only Exceptions are caught. The result is passed on even when it is null.
 */
package oreilly.queue.os;

import androidx.annotation.NonNull;

import oreilly.queue.functional.CompleteHandler;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.functional.ResultGenerator;
import oreilly.queue.functional.ResultHandler;

@SuppressWarnings("unused")
public class ResultOp<T> extends AsyncOp {

    private ResultGenerator<T> mGenerator;
    private ResultHandler<T> mResultHandler;
    private ErrorHandler mErrorHandler;
    private CompleteHandler mCompleteHandler;

    public ResultOp(@NonNull ResultGenerator<T> generator, ResultHandler<T> resultHandler, ErrorHandler errorHandler, CompleteHandler completeHandler) {
        mGenerator = generator;
        mResultHandler = resultHandler;
        mErrorHandler = errorHandler;
        mCompleteHandler = completeHandler;
    }

    public ResultOp(@NonNull ResultGenerator<T> generator, ResultHandler<T> resultHandler, ErrorHandler errorHandler) {
        this(generator, resultHandler, errorHandler, null);
    }

    public ResultOp(@NonNull ResultGenerator<T> generator, ResultHandler<T> resultHandler) {
        this(generator, resultHandler, null);
    }

    @Override
    public void performWorkInBackgroundThread() {
        try {
            if (mGenerator != null) {
                T result = mGenerator.generateResult();

                if (mResultHandler != null) {
                    // The captured result is delivered later on the main thread, after this method
                    // may already have returned.
                    runOnUiThread(() -> mResultHandler.onResult(result));
                }
            }
        } catch (Exception e) {
            // Only Exceptions reach the error handler; an Error propagates to the executor, though
            // the finally block still posts complete.
            if (!isCancelledOrInterrupted() && mErrorHandler != null) {
                runOnUiThread(() -> mErrorHandler.onError(e));
            }
        } finally {
            if (mCompleteHandler != null) {
                // Posted whether the generator succeeded or threw, and also when no generator was
                // given.
                runOnUiThread(() -> mCompleteHandler.onComplete());
            }
        }
    }

}

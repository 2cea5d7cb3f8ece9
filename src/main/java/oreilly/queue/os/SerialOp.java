/*
 * A CallbackOp that runs on one dedicated thread instead of the shared pool, so every SerialOp
 * runs one at a time in the order started. Overriding getThreadPoolExecutor() makes both start()
 * and cancel() use this queue.
 */
package oreilly.queue.os;

import androidx.annotation.NonNull;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oreilly.queue.functional.CompleteHandler;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.functional.SuccessHandler;
import oreilly.queue.functional.Worker;

public class SerialOp extends CallbackOp {

    /**
     * One core thread and an unbounded queue. Later ops wait behind a long-running one instead of
     * running in parallel, and the thread never times out.
     */
    private static ThreadPoolExecutor mSerialExecutor = new ThreadPoolExecutor(1,
            1,
            0L,
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>());

    public SerialOp(@NonNull Worker worker, SuccessHandler successHandler, ErrorHandler errorHandler, CompleteHandler completeHandler) {
        super(worker, successHandler, errorHandler, completeHandler);
    }

    public SerialOp(@NonNull Worker worker, SuccessHandler successHandler, ErrorHandler errorHandler) {
        super(worker, successHandler, errorHandler);
    }

    public SerialOp(@NonNull Worker backgroundWorker, SuccessHandler successHandler) {
        super(backgroundWorker, successHandler);
    }

    public SerialOp(@NonNull Worker backgroundWorker) {
        super(backgroundWorker);
    }

    @Override
    protected ThreadPoolExecutor getThreadPoolExecutor() {
        // Shared by all instances, since the field is static.
        return mSerialExecutor;
    }

}

/*
 * Base for background operations run on a shared thread pool, with helpers to post back to the
 * main thread. start() submits the op to getThreadPoolExecutor(). run() records the worker thread
 * and lowers its priority, then calls performWorkInBackgroundThread(). cancel() marks the op
 * cancelled, removes it from the queue if it has not started, and can interrupt the running
 * thread. Subclasses may override getThreadPoolExecutor() to use another pool.
 */
package oreilly.queue.os;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import oreilly.queue.concurrent.CancellableCallback;

public abstract class AsyncOp extends CancellableCallback implements Runnable {

    /**
     * The holder class defers creating the main-thread Handler until it is first used.
     */
    private static class HandlerHolder {

        public static final Handler sHandler = new Handler(Looper.getMainLooper());
    }

    public static final Handler sHandler = HandlerHolder.sHandler;

    private static class ThreadPoolExecutorHolder {

        private static ThreadPoolExecutor sThreadPoolExecutor = createThreadPoolExecutor();

    }

    private static ThreadPoolExecutor sThreadPoolExecutor = ThreadPoolExecutorHolder.sThreadPoolExecutor;

    /**
     * Zero core threads, an unbounded maximum and a SynchronousQueue: each execute() hands the
     * task to an idle thread or creates a new one, so nothing waits in a queue. Idle threads end
     * after 10 seconds.
     */
    private static ThreadPoolExecutor createThreadPoolExecutor() {

        final int timeout = 10;
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                timeout, TimeUnit.SECONDS, new SynchronousQueue<>());

    }

    public static ThreadPoolExecutor getCommonThreadPoolExecutor() {
        // Replaces a pool that has been shut down, so start() never submits to a dead executor.
        if (sThreadPoolExecutor.isShutdown() ||
                sThreadPoolExecutor.isTerminated() ||
                sThreadPoolExecutor.isTerminating()) {
            sThreadPoolExecutor = createThreadPoolExecutor();
        }
        return sThreadPoolExecutor;
    }

    protected volatile Thread mThread;

    public abstract void performWorkInBackgroundThread();

    /**
     * Returns true only for the call that first cancels the op; a repeat call returns false.
     * remove() only helps if the op is still queued and not yet running.
     */
    public boolean cancel(boolean interruptThread) {
        boolean isAlreadyCancelled = isCancelled();
        super.cancel();

        getThreadPoolExecutor().remove(this);
        if (interruptThread && mThread != null) {
            mThread.interrupt();
        }
        return !isAlreadyCancelled;
    }

    protected Handler getHandler() {
        return sHandler;
    }

    public Thread getThread() {
        return mThread;
    }

    protected ThreadPoolExecutor getThreadPoolExecutor() {
        return getCommonThreadPoolExecutor();
    }

    public boolean isCancelledOrInterrupted() {
        return isCancelled() || isInterrupted();
    }

    public boolean isInterrupted() {
        return mThread != null && mThread.isInterrupted();
    }

    public void run() {
        // Stored so cancel(true) and isInterrupted() can reach the thread doing the work.
        mThread = Thread.currentThread();

        // Only mess with the thread priority if we're NOT running within the UI thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mThread.setPriority(Thread.MIN_PRIORITY);

            // Lowest scheduling priority for the underlying Linux thread
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
        }

        performWorkInBackgroundThread();
    }

    /**
     * Posts to the main looper; the action runs later, not before this method returns.
     */
    public void runOnUiThread(Runnable action) {
        getHandler().post(action);
    }

    public void start() {
        getThreadPoolExecutor().execute(this);
    }

}

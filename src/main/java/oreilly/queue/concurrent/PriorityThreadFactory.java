package oreilly.queue.concurrent;

import androidx.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * Every thread this factory creates gets the same fixed priority.
 */
public class PriorityThreadFactory implements ThreadFactory {
    /**
     * The priority to be used for threads created with this factory.
     */
    private int mPriority;

    /**
     * Constructs a {@link PriorityThreadFactory}.
     * @param priority the priority to be used for new threads.
     * @see Thread#setPriority(int)
     */
    public PriorityThreadFactory(int priority) {
        mPriority = priority;
    }

    @Override
    public Thread newThread(@NonNull Runnable runnable) {
        Thread newThread = new Thread(runnable);
        // Thread.setPriority throws if the priority lies outside MIN_PRIORITY to MAX_PRIORITY, so
        // a bad value only fails when a thread is created.
        newThread.setPriority(mPriority);
        return newThread;
    }
}

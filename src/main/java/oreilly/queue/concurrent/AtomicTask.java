package oreilly.queue.concurrent;

/**
 * Atomic Tasks are serialized,
 * in that only one run happens at a time.
 * A submission received while a run is in progress
 * is not run right away; instead the runnable
 * is run once more after the current run finishes.
 */

public class AtomicTask {
    private boolean mIsWorking;
    private boolean mSubmissionReceivedWhileWorking;

    public boolean isWorking() {
        return mIsWorking;
    }

    public void submit(Runnable runnable) {
        // Any submission during a run is recorded; repeated ones collapse into a single rerun.
        if(mIsWorking) {
            mSubmissionReceivedWhileWorking = true;
            return;
        } else {
            mIsWorking = true;
        }
        runnable.run();
        // Cleared before the rerun check so the recursive submit starts a new run instead of being
        // deferred.
        mIsWorking = false;
        if(mSubmissionReceivedWhileWorking) {
            mSubmissionReceivedWhileWorking = false;
            // Reruns the runnable passed in the latest call, not any runnable from the deferred
            // submission.
            submit(runnable);
        }
    }
}

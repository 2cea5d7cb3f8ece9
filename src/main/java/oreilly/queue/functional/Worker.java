package oreilly.queue.functional;

/**
 * A functional interface encompassing work that needs to be done. No arguments are passed in, and the work
 * may throw an exception.
 */
public interface Worker {
    /**
     * Checked exceptions are allowed so callers can route them to an error callback.
     */
    void doWork() throws Exception;
}

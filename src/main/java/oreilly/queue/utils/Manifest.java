package oreilly.queue.utils;

/**
 * An entity whose data can be read from persistent storage and fetched.
 */
public interface Manifest {
    /**
     * Read the persistent copy of this entity's data, then fetch fresh data.
     */
    void readThenFetch();

    /**
     * Clear the data.
     */
    void reset();
}

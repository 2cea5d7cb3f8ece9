/*
 * Unchecked exception that always carries the fixed MESSAGE text.
 */
package oreilly.queue.downloads;

public class OutOfSpaceException extends RuntimeException {
    public static final String MESSAGE = "No space left on device";

    public OutOfSpaceException() {
        super(MESSAGE);
    }
}

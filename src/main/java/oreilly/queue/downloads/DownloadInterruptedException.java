/*
 * Unchecked IllegalStateException subtype for an interrupted download, with an optional reason
 * message.
 */
package oreilly.queue.downloads;

public class DownloadInterruptedException extends IllegalStateException {
    public DownloadInterruptedException() {
    }

    public DownloadInterruptedException(String reason) {
        super(reason);
    }
}

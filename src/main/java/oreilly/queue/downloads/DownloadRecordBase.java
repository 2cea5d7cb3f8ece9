/*
 * Empty abstract base type that declares no state or behaviour of its own.
 */
package oreilly.queue.downloads;

public abstract class DownloadRecordBase {
}

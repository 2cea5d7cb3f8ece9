/*
 * Declares an empty abstract type with no members or behavior of its own.
 */
package oreilly.queue.networking.pending;

public abstract class PendingRequestMarker {

}

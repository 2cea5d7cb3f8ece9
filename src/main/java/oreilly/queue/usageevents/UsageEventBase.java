/*
 * Declares an empty abstract base type for usage events, with no fields or methods.
 */
package oreilly.queue.usageevents;

public abstract class UsageEventBase {
}

/*
 * Declares an empty abstract base class with no fields or methods.
 */
package oreilly.queue.messaging;

public abstract class MessageBase {}

/*
 * Declares an empty abstract class that has no members or behavior.
 */
package oreilly.queue.annotations;

public abstract class AnnotationsBase {
}

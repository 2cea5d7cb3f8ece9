/*
 * Declares an empty abstract base type with no members or behavior.
 */
package oreilly.queue.utils;

public abstract class UtilsBase {}

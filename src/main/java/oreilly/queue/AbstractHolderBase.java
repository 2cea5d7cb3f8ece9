/*
 * Empty abstract class with no members, usable only as a shared supertype.
 */
package oreilly.queue;

public abstract class AbstractHolderBase {}

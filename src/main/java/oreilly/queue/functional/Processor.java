/*
 * Consumer that performs some action on one data value, returning nothing.
 */
package oreilly.queue.functional;

public interface Processor<T> {
    void process(T data);
}

/*
 * Declares an abstract class with no fields or methods, so subclasses inherit only the type.
 */
package oreilly.queue.data.sources.local;

public abstract class LocalDataSource {


}

/*
 * Empty abstract base class with no members or behavior of its own.
 */
package oreilly.queue.widget;

public abstract class WidgetBase {
}

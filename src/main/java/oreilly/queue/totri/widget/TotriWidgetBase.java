/*
 * Empty abstract base type with no members to inherit.
 */
package oreilly.queue.totri.widget;

public abstract class TotriWidgetBase
{
}

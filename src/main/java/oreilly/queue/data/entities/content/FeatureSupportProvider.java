/*
 * Declares three feature switches, all defaulting to false until an implementer overrides them.
 */
package oreilly.queue.data.entities.content;

public interface FeatureSupportProvider
{

    default boolean supportsAnnotations()
    {
        return false;
    }

    default boolean supportsSearch()
    {
        return false;
    }

    default boolean supportsUsageTracking()
    {
        return false;
    }

}

package oreilly.queue.data.entities.utils;

/**
 * Formats throwables for logging.
 */
public class Exceptions
{
    /**
     * Describe.
     *
     * @param t the throwable to be described
     * @return the class name and message of the specified throwable
     */
    public static String describe(Throwable t)
    {
        // getCanonicalName is null for anonymous and local classes, which then print as "null:
        // message".
        Class<?> type = t.getClass();
        return type.getCanonicalName() + ": " + t.getMessage();
    }


}

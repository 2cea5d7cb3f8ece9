package oreilly.queue.data.sources.remote.networking;

import java.util.Collections;
import java.util.List;

/**
 * Static helpers only; abstract so it is not instantiated.
 */
public abstract class ListUtils {

    // Wraps a single item in a list.
    public static <T> List<T> listOf (T singleItem)
    {
        return Collections.singletonList(singleItem);
    }
}

package oreilly.queue.data.sources.remote.networking;

import androidx.core.graphics.w;

import java.util.List;

/**
 * Static helpers only; abstract so it is not instantiated.
 */
public abstract class ListUtils {

    // Wraps a single item in a list.
    @SuppressWarnings("unchecked")
    public static <T> List<T> listOf (T singleItem)
    {
        return w.a (new Object[]{singleItem});
    }
}

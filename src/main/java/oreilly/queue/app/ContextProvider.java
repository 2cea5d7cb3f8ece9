package oreilly.queue.app;

import android.content.Context;

/**
 * Small interface for providing a {@link Context}.
 */
public interface ContextProvider {
    /**
     * Implementations may return any Context; callers needing an Activity must not assume one.
     */
    Context getContext();
}

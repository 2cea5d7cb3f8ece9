/*
 * Keeps a one-way ready flag and a queue of listeners: addOnReadyListener either queues a listener
 * or runs it, notifyReady sets the flag and drains the queue, and callOnReady runs each listener
 * and logs its exceptions.
 */
package oreilly.queue;

import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.logging.AppLogger;

/**
 * Base of the view controllers that present a work (reader, video, learning path): listeners
 * added before the content is ready run once the subclass reports it ready; a contextual menu is
 * offered through the two menu hooks.
 */
public abstract class ContentPresenterViewController extends QueueViewController {

    /**
     * Called once the presented content can take navigation requests.
     */
    public interface OnReadyListener {
        void onReady() throws Exception;
    }

    private final List<OnReadyListener> mOnReadyListeners = new ArrayList<>();
    /**
     * Never reset in this class, so after the first notifyReady every new listener runs at once.
     */
    private boolean mIsReady;

    /**
     * Runs the listener at once when the content is already ready.
     */
    public void addOnReadyListener(OnReadyListener listener) {
        if (mIsReady) {
            callOnReady(listener);
        } else {
            mOnReadyListeners.add(listener);
        }
    }

    /**
     * Subclasses call this when their content is ready; each waiting listener runs once.
     */
    protected void notifyReady() {
        mIsReady = true;
        List<OnReadyListener> listeners = new ArrayList<>(mOnReadyListeners);
        // Clearing before running means that a second notifyReady, even one called from inside a
        // listener, finds nothing left, so no listener runs twice.
        mOnReadyListeners.clear();
        for (OnReadyListener listener : listeners) {
            callOnReady(listener);
        }
    }

    private void callOnReady(OnReadyListener listener) {
        try {
            listener.onReady();
        } catch (Exception e) {
            // A failing listener is logged and the remaining ones still run.
            AppLogger.e(e);
        }
    }

    /**
     * The menu resource of the contextual menu, or null when there is none.
     */
    public Integer getContextMenuResourceId() {
        return null;
    }

    public boolean onContextualMenuItemClicked(MenuItem menuItem) {
        // false means the item was not handled.
        return false;
    }
}

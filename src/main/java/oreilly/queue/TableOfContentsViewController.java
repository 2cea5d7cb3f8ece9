/*
 * Declares what a table-of-contents panel for a Work exposes: attaching to a container, taking the
 * work, adapter providers and a listener, showing, hiding and scrolling its directory, and
 * night-mode updates.
 */
package oreilly.queue;

import android.view.ViewGroup;

import oreilly.queue.content.WorkDirectoryAdapter;
import oreilly.queue.data.entities.content.Work;

public interface TableOfContentsViewController {
    boolean addTo(ViewGroup container);

    void updateForNightMode();

    void setLocationProvider(WorkDirectoryAdapter.LocationProvider locationProvider);

    void showDirectory();

    void setInContentModule(boolean inAdModule);

    void setViewProvider(WorkDirectoryAdapter.ViewProvider provider);

    void setListener(WorkDirectoryAdapter.Listener listener);

    void setWork(Work work);

    boolean isShowing();

    void hideDirectory();

    void scrollTocToCurrentPosition();
}

/*
 * Lifecycle callbacks for UI creation and for attaching and detaching the view from its window.
 */
package oreilly.queue.controller;

import android.os.Bundle;

public interface Presenter {
    void uiCreated(Bundle bundle);

    void uiAttached();

    void uiDetached();
}

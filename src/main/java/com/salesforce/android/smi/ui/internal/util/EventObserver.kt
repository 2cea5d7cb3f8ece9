package com.salesforce.android.smi.ui.internal.util

import androidx.lifecycle.Observer

/**
 * An [Observer] for [Event]s, simplifying the pattern of checking if the [Event]'s content has
 * already been handled.
 *
 * [onEventUnhandledContent] is *only* called if the [Event]'s contents has not been handled.
 */
internal open class EventObserver<T>(
    private val onEventUnhandledContent: (T) -> Unit
) : Observer<Event<T>> {
    /**
     * Null events and already-handled events are ignored, so redelivery after a configuration
     * change does not repeat the action.
     */
    override fun onChanged(event: Event<T>) {
        event?.getContentIfNotHandled()?.let(onEventUnhandledContent)
    }
}

/*
 * Sends an analytics event when a table of contents opens or closes, naming the listener's runtime
 * class as the source, so the screen that showed it can be told apart.
 */
package oreilly.queue.content

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AnalyticsEvent

/**
 * Records the table of contents being shown and dismissed by a directory listener.
 */
object TableOfContentsEvents {

    /**
     * JvmStatic lets Java callers use TableOfContentsEvents.shown without INSTANCE.
     */
    @JvmStatic
    fun shown(listener: WorkDirectoryAdapter.Listener) = record("tableOfContentsShown", listener)

    @JvmStatic
    fun dismissed(listener: WorkDirectoryAdapter.Listener) = record("tableOfContentsDismissed", listener)

    private fun record(eventName: String, listener: WorkDirectoryAdapter.Listener) {
        AnalyticsEvent.Builder()
            .addEventName(eventName)
            .addAttribute("source", listener.javaClass.simpleName)
            .build()
            .recordEvent(QueueApplication.instance)
    }
}

/*
 * Declares the callbacks used to announce in-memory download changes: initialization, start,
 * status change, progress update and deletion, each keyed by a content identifier. The companion
 * constants give the action strings and extra keys that receivers match on.
 */
package oreilly.queue.downloads.in_memory.domain

import oreilly.queue.data.entities.content.Downloadable

interface InMemoryDownloadsBroadcastEvents {
    fun deleted(identifier: String)
    fun initialize()
    fun started(
        identifier: String,
        status: Downloadable.Status
    )

    fun statusChange(
        identifier: String,
        status: Downloadable.Status
    )

    fun update(identifier: String)

    /**
     * The action strings share one prefix, and EXTRA_STATUS goes only with events that carry a
     * status.
     */
    companion object {
        const val INTENT_INITIALIZED = "InMemoryDownloadsBroadcastEvents:INITIALIZED"
        const val INTENT_DOWNLOAD_STATUS_CHANGE = "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"
        const val INTENT_DOWNLOAD_STARTED = "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STARTED"
        const val INTENT_DOWNLOAD_DELETED = "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED"
        const val INTENT_UPDATE_PROGRESS = "InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS"
        const val EXTRA_IDENTIFIER = "EXTRA_IDENTIFIER"
        const val EXTRA_STATUS = "EXTRA_STATUS"
    }
}

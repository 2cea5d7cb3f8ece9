/*
 * Reads HistoryLiveEvent JSON through the chapter collection parsing, supplying only a fresh
 * HistoryLiveEvent as the instance to fill.
 */
package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent

class HistoryLiveEventTypeAdapter : ChapterCollectionTypeAdapter<HistoryLiveEvent>() {

    override fun createNewInstance(): HistoryLiveEvent {
        return HistoryLiveEvent()
    }

}

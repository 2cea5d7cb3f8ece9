package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.chaptercollection.Audiobook

/**
 * Implementation of [TypeAdapter] for [Audiobook] items.
 */
class AudiobookTypeAdapter : ChapterCollectionTypeAdapter<Audiobook>() {

    /**
     * Supplies the empty Audiobook that the shared chapter-collection parsing fills in.
     */
    override fun createNewInstance() = Audiobook()
}

package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.content.ContentElement

/**
 * Implementation of [TypeAdapter] for generic [ContentElement] items.
 */
class ContentElementTypeAdapter : AbstractContentElementTypeAdapter<ContentElement>() {

    /**
     * Supplies the plain ContentElement that the shared content-element parsing fills in.
     */
    override fun createNewInstance() = ContentElement()
}

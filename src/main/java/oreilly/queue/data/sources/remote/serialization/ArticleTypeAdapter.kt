package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.search.kotlin.data.mapper.Article

/**
 * Implementation of [TypeAdapter] for [Article] items.
 */
class ArticleTypeAdapter : ChapterCollectionTypeAdapter<Article>() {

    /**
     * Supplies the empty Article that the shared chapter-collection parsing fills in.
     */
    override fun createNewInstance() = Article()
}

package oreilly.queue.search.kotlin.domain.model

import oreilly.queue.data.entities.content.ContentElement

/**
 * SearchContentElementInfoModel contains the search query identifier and
 * content element from a particular search query.
 */
data class SearchContentElementInfoModel(
        val queryIdentifier: String,
        val contentElement: ContentElement
)

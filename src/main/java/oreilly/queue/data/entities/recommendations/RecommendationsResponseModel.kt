/*
 * Wraps a list of content elements that defaults to empty.
 */
package oreilly.queue.data.entities.recommendations

import oreilly.queue.data.entities.content.ContentElement

data class RecommendationsResponseModel(
    var results: List<ContentElement> = emptyList()
)

/*
 * Names the two search selection kinds; kotlinx serialization encodes each by its constant name.
 */
package oreilly.queue.search.kotlin.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
enum class SearchSelectionTypeRequest {
    BOOK,
    QUEUE
}

/*
 * Two-value enum for the type of a search selection: BOOK or QUEUE.
 */
package oreilly.queue.search.kotlin.domain.model

enum class SearchSelectionTypeModel {
    BOOK,
    QUEUE
}

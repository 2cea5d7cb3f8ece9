/*
 * Two-value enum for the scope of a search selection: SITE or TITLE.
 */
package oreilly.queue.search.kotlin.domain.model

enum class SearchSelectionScopeModel {
    SITE,
    TITLE
}

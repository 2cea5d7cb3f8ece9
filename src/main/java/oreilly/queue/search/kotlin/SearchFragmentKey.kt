/*
 * Holds the string keys used to pass the screen name, the search term and analytics values, such
 * as result position, query and query identifier, to and from the search screen.
 */
package oreilly.queue.search.kotlin

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
object SearchFragmentKey {
    const val SCREEN_NAME_KEY = "screenNameKey"
    const val SEARCH_TERM_KEY = "searchTermKey"

    // Analytics in / outs
    const val ANALYTICS_SEARCH_CONTENT_ELEMENT_POSITION_KEY = "analyticsSearchContentElementPosition"
    const val ANALYTICS_SEARCH_QUERY_KEY = "analyticsSearchQuery"
    const val ANALYTICS_SEARCH_QUERY_IDENTIFIER_KEY = "analyticsSearchQueryIdentifier"
    const val ANALYTICS_IS_ADDING_CONTENT_KEY = "analyticsIsAddingContent"
}

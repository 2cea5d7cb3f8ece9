/*
 * Content type filter value whose presence makes refineSearchResults gather playlist subtypes.
 */
package oreilly.queue.search.kotlin

object ContentTypeValueKey {
    const val PLAYLIST: String = "collection"
}

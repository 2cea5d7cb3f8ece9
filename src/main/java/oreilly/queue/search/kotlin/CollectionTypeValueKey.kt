/*
 * Collection type filter values matched when refineSearchResults builds the playlistType
 * attribute.
 */
package oreilly.queue.search.kotlin

object CollectionTypeValueKey {
    const val EXPERT_PLAYLIST: String = "expert"
    const val ORGANIZATION_PLAYLIST: String = "enterprise"
}

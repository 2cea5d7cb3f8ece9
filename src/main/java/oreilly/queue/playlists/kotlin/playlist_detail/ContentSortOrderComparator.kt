package oreilly.queue.playlists.kotlin.playlist_detail

import java.util.Comparator

import oreilly.queue.data.entities.content.ContentElement

/**
 * A comparator object to compare the [ContentElement] based to the sort order.
 */
class ContentSortOrderComparator : Comparator<ContentElement> {
    /**
     * compareValues sorts a null sort order ahead of every set value.
     */
    override fun compare(c1: ContentElement, c2: ContentElement) = compareValues(
        c1.sortOrder,
        c2.sortOrder,
    )
}

package oreilly.queue.playlists.kotlin.playlist_detail

import java.util.Comparator

import oreilly.queue.data.entities.content.ContentElement

/**
 * A comparator object to compare the [ContentElement] based to the last viewed date.
 */
class ContentLastViewedDateComparator : Comparator<ContentElement> {
    /**
     * compareValues puts a null last viewed date before any non-null date.
     */
    override fun compare(v1: ContentElement, v2: ContentElement) = compareValues(
        v1.lastViewedDate,
        v2.lastViewedDate,
    )
}

package oreilly.queue.playlists.kotlin.playlist_detail

import java.util.Comparator

import oreilly.queue.data.entities.content.ContentElement

/**
 * A comparator object to compare the [ContentElement] based to the title.
 */
class ContentTitleComparator : Comparator<ContentElement> {
    /**
     * Titles compare by String ordering, so case matters; null titles sort first.
     */
    override fun compare(c1: ContentElement, c2: ContentElement) = compareValues(c1.title, c2.title)
}

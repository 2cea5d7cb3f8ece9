/*
 * Sealed states for playlist detail content: a single content element, or one of two empty cases.
 */
package oreilly.queue.playlists.kotlin.domain.model

import oreilly.queue.data.entities.content.ContentElement

sealed class PlaylistDetailContentModel {

    data class HasContent(
        val contentElement: ContentElement
    ) : PlaylistDetailContentModel()

    /**
     * Singleton objects, since the empty states carry no data.
     */
    object EmptyPlaylist: PlaylistDetailContentModel()

    object EmptySearchResult : PlaylistDetailContentModel()
}

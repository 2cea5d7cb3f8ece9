/*
 * Lets the fragment's event handler be passed as a suspending function value bound to one
 * fragment. The arity of 2 counts the event plus the continuation a suspend call takes.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import kotlin.jvm.internal.AdaptedFunctionReference

/** Suspending reference to [PlaylistDetailFragment.handlePlaylistDetailEvent] bound to a fragment. */
internal class HandlePlaylistDetailEventReference(fragment: PlaylistDetailFragment) : AdaptedFunctionReference(
    2,
    fragment,
    PlaylistDetailFragment::class.java,
    "handlePlaylistDetailEvent",
    "handlePlaylistDetailEvent(Loreilly/queue/playlists/kotlin/playlist_detail/PlaylistDetailViewModel\$PlaylistDetailEvent;)V",
    4
) {
    /**
     * Casts the stored receiver back to the fragment, so it holds only if the constructor argument
     * was that fragment.
     */
    suspend operator fun invoke(event: PlaylistDetailViewModel.PlaylistDetailEvent) {
        (receiver as PlaylistDetailFragment).handlePlaylistDetailEvent(event)
    }
}

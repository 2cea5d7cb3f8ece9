/*
 * Binds the fragment's state handler as a suspending function value. Each call casts the stored
 * receiver back to the fragment and forwards the state to it.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import kotlin.jvm.internal.AdaptedFunctionReference

/** Suspending reference to [PlaylistDetailFragment.handleState] bound to a fragment. */
internal class HandleStateReference(fragment: PlaylistDetailFragment) : AdaptedFunctionReference(
    2,
    fragment,
    PlaylistDetailFragment::class.java,
    "handleState",
    "handleState(Loreilly/queue/playlists/kotlin/playlist_detail/PlaylistDetailUiState;)V",
    4
) {
    suspend operator fun invoke(state: PlaylistDetailUiState) {
        (receiver as PlaylistDetailFragment).handleState(state)
    }
}

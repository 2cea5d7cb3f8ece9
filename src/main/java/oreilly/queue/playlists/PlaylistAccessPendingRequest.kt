/*
 * A queued request that reports one playlist view to the mobile playlists service once a
 * connection exists. onConnection sends a single-entry list and turns a non-2xx response into an
 * exception, which is how the failure reaches the pending-request manager. Every other callback
 * does nothing.
 */
package oreilly.queue.playlists

import android.content.Context
import oreilly.queue.QueueApplication
import oreilly.queue.networking.pending.PendingRequest

/**
 * Records that a playlist was viewed at [accessTime]; queued by the pending-request manager and
 * sent once there is a connection, with [isOffline] telling whether the view happened offline.
 */
data class PlaylistAccessPendingRequest(
    val playlistIdentifier: String?,
    val accessTime: String?,
    val isOffline: Boolean
) : PendingRequest {

    /**
     * Blocks on execute, so it must run off the main thread; a null id or time is sent as an empty
     * string.
     */
    override fun onConnection(context: Context) {
        val response = QueueApplication.from(context).serviceStore.mobilePlaylistsService
            .markPlaylistsAsViewed(
                listOf(
                    mapOf(
                        "collection" to playlistIdentifier.orEmpty(),
                        "viewed_time" to accessTime.orEmpty(),
                        "is_offline" to isOffline
                    )
                )
            ).execute()
        if (!response.isSuccessful) throw IllegalStateException("Error when recording playlist access")
    }

    override fun onImmediateSuccess(context: Context) = Unit

    override fun onImmediateFailure(context: Context, e: Throwable) = Unit

    override fun onNoConnection(context: Context) = Unit

    override fun onRetrySuccess(context: Context) = Unit

    override fun onRetryFailure(context: Context, t: Throwable) = Unit

    companion object {
        private const val serialVersionUID = 1L
    }
}

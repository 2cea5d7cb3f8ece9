/*
 * A queued report that one item of a playlist was opened, sent to the mobile playlists service
 * once connected. onConnection builds a one-entry list that also carries the signed-in user's id.
 * It executes the call synchronously and throws on a non-2xx response, so the caller sees a
 * failure. The remaining callbacks are no-ops.
 */
package oreilly.queue.playlists

import android.content.Context
import oreilly.queue.QueueApplication
import oreilly.queue.networking.pending.PendingRequest

/**
 * Records that an item ([contentApiUrl]) of a playlist was opened at [accessTime]; queued by the
 * pending-request manager and sent once there is a connection.
 */
data class PlaylistContentAccessPendingRequest(
    val playlistIdentifier: String?,
    val accessTime: String?,
    val isOffline: Boolean,
    val contentApiUrl: String?
) : PendingRequest {

    override fun onConnection(context: Context) {
        // The application object supplies both the service and the current user; a null user id is
        // sent as an empty string, like the other nullable fields.
        val app = QueueApplication.from(context)
        val response = app.serviceStore.mobilePlaylistsService
            .markPlaylistsContentAsViewed(
                listOf(
                    mapOf(
                        "collection" to playlistIdentifier.orEmpty(),
                        "viewed_time" to accessTime.orEmpty(),
                        "user" to app.user.identifier.orEmpty(),
                        "is_offline" to isOffline,
                        "api_url" to contentApiUrl.orEmpty()
                    )
                )
            ).execute()
        if (!response.isSuccessful) throw IllegalStateException("Error when recording playlist content access")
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

package oreilly.queue.playlists.kotlin.utils

import oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailViewModel
import oreilly.queue.playlists.kotlin.playlist_detail.handleConnectionStatus
import oreilly.queue.utils.connection.ConnectivityFlow.ConnectionStatus

/**
 * Collector of the connectivity flow for the playlist detail screen: each status goes to the view
 * model's handleConnectionStatus.
 */
fun connectionCollector(viewModel: PlaylistDetailViewModel): suspend (ConnectionStatus) -> Unit =
    { status -> viewModel.handleConnectionStatus(status) }

package oreilly.queue.playlists.kotlin.playlist_detail

import kotlinx.coroutines.flow.updateAndGet

import oreilly.queue.utils.connection.ConnectivityFlow.ConnectionStatus

/**
 * Stores the new connection state, refreshes the page and notifies the view about the connection.
 * @param status ConnectionStatus the current network status.
 */
internal suspend fun PlaylistDetailViewModel.handleConnectionStatus(status: ConnectionStatus) {
    val connected: Boolean = status == ConnectionStatus.NETWORK_AVAILABLE
    // The updated state is returned so the refresh below reads the value just written, not a later
    // one.
    _uiState.updateAndGet { currentState ->
        currentState.copy(hasInternetConnection = connected)
    }.also {
        // Passing the negated flag means the refresh runs with true when the connection is lost.
        refreshPage(!it.hasInternetConnection)
        _playlistDetailEvent.send(PlaylistDetailViewModel.PlaylistDetailEvent.Connection(connected))
    }
}

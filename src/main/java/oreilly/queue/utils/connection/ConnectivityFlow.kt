package oreilly.queue.utils.connection

import kotlinx.coroutines.flow.Flow

/**
 * Emits the connectivity Status FLow
 * [emits] gives the new connection status
 * [getCurrentConnectionStatus] gives current known status of the connection of the connectivity manager
 */

interface ConnectivityFlow {
    /**
     * NETWORK_UNKNOWN is the value before any probe or callback has reported, so callers should
     * not treat it as lost.
     */
    enum class ConnectionStatus {
        NETWORK_AVAILABLE,
        NETWORK_LOST,
        NETWORK_UNKNOWN
    }
    /**
     * Each collection of the returned flow registers its own default network callback and
     * unregisters it when collection ends.
     */
    suspend fun emits(): Flow<ConnectionStatus>
    fun getCurrentConnectionStatus() : ConnectionStatus
}

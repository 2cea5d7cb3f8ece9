/*
 * Reports network connectivity as a Flow of status values.
 */
package oreilly.queue.networking

import kotlinx.coroutines.flow.Flow

interface ConnectivityObserver {
    fun observe(): Flow<Status>

    enum class Status {
        Available, Unavailable, Losing, Lost
    }
}

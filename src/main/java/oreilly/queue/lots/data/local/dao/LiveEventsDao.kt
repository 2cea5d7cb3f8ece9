/*
 * Declares local storage for live events: saving and reading event lists and series details,
 * clearing a user's events, and changing a session's registration status.
 */
package oreilly.queue.lots.data.local.dao

import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto

interface LiveEventsDao {

    /**
     * The implementation returns true even when it skips the write because it has no user
     * identifier.
     */
    suspend fun saveLiveEvents(series: Iterable<LiveEventDto>): Boolean

    suspend fun saveLiveEvent(userId: String, liveEventInfo: LiveEventSeriesDto): Boolean

    suspend fun readLiveEventDetailInfo(ourn: String): LiveEventSeriesDto?

    suspend fun readLiveEvent(liveEventId: String): LiveEventDto?

    suspend fun readLiveEvents(): List<LiveEventDto>

    suspend fun deleteLiveEvents()

    suspend fun updateLiveEventSessionRegistrationStatus(
        userId: String,
        sessionId: String,
        status: String
    )
}

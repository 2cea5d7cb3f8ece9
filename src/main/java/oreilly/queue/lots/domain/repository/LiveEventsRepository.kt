/*
 * Defines the data-access contract for live events. Fetch, registration and deregistration calls
 * are suspending and hand back a Flow of Async-wrapped results instead of a plain value. The two
 * debug hooks return nothing.
 */
package oreilly.queue.lots.domain.repository

import kotlinx.coroutines.flow.Flow

import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.lots.data.RegistrationResponse
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.networking.Async

interface LiveEventsRepository {
    /**
     * The filter parameters are nullable and default to null, so callers pass only the filters
     * they need.
     */
    suspend fun getLiveEvents(
        forceFetch: Boolean,
        preset: String? = null,
        tense: String? = null,
        status: String? = null,
        topics: String? = null
    ): Flow<Async<List<LiveEventDto>>>

    suspend fun getLiveEventSeries(
        isLocalOnly: Boolean,
        userId: String,
        eventOurn: String
    ): Flow<Async<LiveEventDisplayModel>>

    suspend fun getPastAndUpcomingEvents(forceFetch: Boolean): Flow<Async<RegisteredLotSeries>>

    suspend fun registerForLiveEvent(
        userId: String,
        eventOurn: String
    ): Flow<Async<RegistrationResponse>>

    suspend fun deregisterForLiveEvent(
        userId: String,
        eventOurn: String
    ): Flow<Async<RegistrationResponse>>

    suspend fun triggerDebugLotReminderNotifications()

    /**
     * Takes the start and end as plain strings, the same parameter shape as
     * MockLiveEventJson.getJson.
     */
    suspend fun insertFakeLiveEvent(startDateTime: String, endDateTime: String)
}

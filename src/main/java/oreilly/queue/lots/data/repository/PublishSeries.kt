/*
 * Stores a freshly fetched series, schedules session notifications for its upcoming events, then
 * sends the stored events, re-split into upcoming and archived.
 */
package oreilly.queue.lots.data.repository

import kotlinx.coroutines.channels.ProducerScope

import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.lots.getArchivedRegisteredLots
import oreilly.queue.lots.getUpcomingRegisteredLots
import oreilly.queue.networking.Async
import oreilly.queue.networking.Success

internal suspend fun ProducerScope<Async<RegisteredLotSeries>>.publishSeries(
    repository: LiveEventsRepositoryImpl,
    newSeries: RegisteredLotSeries
) {
    // An empty series leaves the cache untouched and sends nothing.
    if (newSeries.isEmpty()) {
        return
    }

    // Clearing first means events missing from the new fetch do not survive in the store.
    repository.dao.deleteLiveEvents()
    repository.dao.saveLiveEvents(newSeries.upcomingLiveEvents)
    repository.dao.saveLiveEvents(newSeries.archivedLiveEvents)

    repository.addLotSessionNotificationsAsync(newSeries.upcomingLiveEvents)

    val allLots = repository.dao.readLiveEvents()
    val distributedSeries = RegisteredLotSeries().apply {
        upcomingLiveEvents = allLots.getUpcomingRegisteredLots()
        archivedLiveEvents = allLots.getArchivedRegisteredLots()
    }
    send(Success(distributedSeries))
}

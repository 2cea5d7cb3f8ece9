/*
 * Builds one RegisteredLotSeries from the upcoming and archived fetch results, using an empty list
 * wherever invoking an Async yields null.
 */
package oreilly.queue.lots.data.repository

import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.networking.Async

internal fun combineSeries(
    upcomingLots: Async<List<LiveEventDto>>,
    archivedLots: Async<List<LiveEventDto>>
): RegisteredLotSeries =
    RegisteredLotSeries().apply {
        this.upcomingLiveEvents = upcomingLots() ?: listOf()
        this.archivedLiveEvents = archivedLots() ?: listOf()
    }

/*
 * Holds upcoming and archived live event lists, each with a separately set filtered list.
 */
package oreilly.queue.lots

import oreilly.queue.lots.data.remote.dto.LiveEventDto

class RegisteredLotSeries {
    var upcomingLiveEvents: List<LiveEventDto> = emptyList()
    var archivedLiveEvents: List<LiveEventDto> = emptyList()
    var filteredUpcomingLiveEvents: List<LiveEventDto> = emptyList()
    var filteredArchivedLiveEvents: List<LiveEventDto> = emptyList()

    /**
     * Ignores the filtered lists, so filtering everything out still reports non-empty.
     */
    fun isEmpty(): Boolean = upcomingLiveEvents.isEmpty() && archivedLiveEvents.isEmpty()
}

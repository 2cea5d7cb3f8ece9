/*
 * Turns a live-event series response into the display model that the domain layer uses. mapFrom
 * drives the work: it sorts the upcoming events into registered and unregistered lists, gathers
 * past recordings and fills absent text or flag fields with defaults. Each upcoming entry also
 * records its current and next sessions, which the two session finders derive by comparing parsed
 * session dates against the present time.
 */
package oreilly.queue.lots.data.mapper

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.data.remote.dto.SparseLiveEventDto
import oreilly.queue.lots.domain.model.LiveEventDetailUpcomingInfoModel
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.utils.Mapper

class LiveEventDisplayModelMapper : Mapper<LiveEventSeriesDto, LiveEventDisplayModel> {

    /**
     * Picks the first session, in list order, whose end is still in the future. For sessions
     * ending yesterday, tomorrow and next week, it returns the one ending tomorrow. If any date
     * fails to parse, the result is null.
     */
    private fun findCurrSession(sessionInfo: List<LiveEventSessionDto>): LiveEventSessionDto? =
        try {
            sessionInfo.filter { Dates.stringToDate(it.endDate).isAfterNow() }.getOrNull(0)
        } catch (e: Exception) {
            null
        }

    /**
     * Returns the first session that has not started yet. A session already under way is skipped
     * here but can still be found by findCurrSession. Parse errors also give null.
     */
    private fun findNextUpcomingSession(sessionInfo: List<LiveEventSessionDto>): LiveEventSessionDto? =
        try {
            sessionInfo.firstOrNull { Dates.stringToDate(it.startDate).isAfterNow() }
        } catch (e: Exception) {
            null
        }

    // Collects ended sessions and stops at the first session that has not ended yet.
    private fun parseRecordings(recordings: List<SparseLiveEventDto>): List<LiveEventSessionDto> =
        mutableListOf<LiveEventSessionDto>().apply {
            // The return inside these inline lambdas exits parseRecordings as a whole, not just
            // the inner loop. The first unfinished session therefore also drops every later
            // recording entry, so the input order decides the result.
            recordings.forEach {
                it.sessions.forEach { session ->
                    if (Dates.stringToDate(session.endDate).isBeforeNow()) add(session) else return this
                }
            }
        }

    private fun parseUpcomingDates(upcoming: List<SparseLiveEventDto>): Pair<List<LiveEventDetailUpcomingInfoModel>, List<LiveEventDetailUpcomingInfoModel>> {
        val registered = mutableListOf<LiveEventDetailUpcomingInfoModel>()
        val unregistered = mutableListOf<LiveEventDetailUpcomingInfoModel>()

        // Only events whose end is after now are kept. Date parse errors here are not caught, so
        // they leave mapFrom as an exception.
        upcoming.filter { Dates.stringToDate(it.end).isAfterNow() }.forEach {
            // Statuses other than these two exact strings fall through, and those events are left
            // out of both lists.
            when {
                it.status == "registered" -> {
                    registered.add(
                        LiveEventDetailUpcomingInfoModel(
                            it.ourn,
                            it.status,
                            Dates.stringToDate(it.start),
                            Dates.stringToDate(it.end),
                            findCurrSession(it.sessions),
                            findNextUpcomingSession(it.sessions),
                            it.sessions
                        )
                    )
                }
                it.status == "unregistered" -> {
                    unregistered.add(
                        LiveEventDetailUpcomingInfoModel(
                            it.ourn,
                            it.status,
                            Dates.stringToDate(it.start),
                            Dates.stringToDate(it.end),
                            findCurrSession(it.sessions),
                            findNextUpcomingSession(it.sessions),
                            it.sessions
                        )
                    )
                }
            }
        }
        // The first list holds registered events and the second holds unregistered ones; mapFrom
        // reads them in that order.
        return Pair(registered, unregistered)
    }

    override fun mapFrom(response: LiveEventSeriesDto): LiveEventDisplayModel {
        val upcoming = parseUpcomingDates(response.upcoming)

        // When the response lacks a title or publisher, the model gets an empty string. Missing
        // flags become false, and the topic name comes from the first topic only, or is null when
        // there are no topics.
        return LiveEventDisplayModel(
            response.ourn,
            response.topics.getOrNull(0)?.name,
            response.eventDetail.title ?: "",
            response.eventDetail.shortDescription,
            response.eventDetail.publisher ?: "",
            response.eventDetail.hasSkillChallenge ?: false,
            response.eventDetail.usesKatacoda ?: false,
            upcoming.first,
            upcoming.second,
            parseRecordings(response.recordings),
            response.eventDetail.description,
            response.eventDetail.whatYouWillLearn,
            response.eventDetail.thisCourseIsForYouIf,
            response.eventDetail.prerequisites,
            response.eventDetail.schedule,
            response.eventDetail.presenters
        )
    }
}

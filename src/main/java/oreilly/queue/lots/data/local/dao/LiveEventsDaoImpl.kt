/*
 * Implements LiveEventsDao by turning each call into reader or writer objects that run through the
 * injected Transacter. The list-level reads and writes take the signed-in user's identifier from
 * the injected User, and they silently skip their work when that identifier is null. Detail saves
 * and reads key every section by the root identifier derived from the series ourn. A detail save
 * fans out into one separate write per section, and a detail read reassembles those sections into
 * a LiveEventSeriesDto.
 */
package oreilly.queue.lots.data.local.dao

import com.oreilly.ourns.Ourn

import javax.inject.Inject

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventDetailReader
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventPresentersReader
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventPublisherReader
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventRecordingReader
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventTopicReader
import oreilly.queue.data.sources.local.transacter.readers.GetLiveEventUpcomingDateReader
import oreilly.queue.data.sources.local.transacter.readers.GetLotSeriesReader
import oreilly.queue.data.sources.local.transacter.readers.GetUserLiveEventsReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteRegisteredLotSeriesWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventPresenterWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventPublisherWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventRecordingWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventSeriesInfoWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventTopicWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventTopicsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventUpcomingSessionInfoWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLiveEventsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTopicsWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateLiveEventCourseStatusWriter
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto

/**
 * authenticatedUser supplies the identifier used by saveLiveEvents, readLiveEvent, readLiveEvents
 * and deleteLiveEvents, so those calls act only for that user.
 */
class LiveEventsDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val authenticatedUser: User
) : LiveEventsDao {

    override suspend fun saveLiveEvents(series: Iterable<LiveEventDto>): Boolean {
        // A null identifier skips all three writes. When it is present, the order is series, then
        // topics, then event topics, each as its own write.
        authenticatedUser.identifier?.let {
            transacter.write(SaveLiveEventsWriter(series, it))
            transacter.write(SaveTopicsWriter(series))
            transacter.write(SaveLiveEventTopicsWriter(series))
        }
        // Returns true in every case, including when no identifier was available and nothing was
        // saved.
        return true
    }

    override suspend fun saveLiveEvent(userId: String, liveEventInfo: LiveEventSeriesDto): Boolean {
        try {
            // Every section is keyed by the root identifier derived from the ourn. If none can be
            // derived, nothing is written and the method still returns true.
            val identifier = Ourn.getRootIdentifierFromOurn(liveEventInfo.ourn)
            identifier?.let {
                transacter.writeWithException(
                    SaveLiveEventSeriesInfoWriter(
                        identifier,
                        liveEventInfo.ourn ?: "",
                        liveEventInfo.eventDetail
                    )
                )
                // The publisher write is skipped when the event detail carries no publisher.
                liveEventInfo.eventDetail.publisher?.let { publisher ->
                    transacter.writeWithException(
                        SaveLiveEventPublisherWriter(
                            publisher,
                            identifier
                        )
                    )
                }
                // Topic DTOs are copied into Topic entities, and the DTO id is stored as the
                // entity uuid.
                transacter.writeWithException(SaveLiveEventTopicWriter(identifier,
                    liveEventInfo.topics.map { topic ->
                        Topic().also { topicDto ->
                            topicDto.name = topic.name
                            topicDto.slug = topic.slug
                            topicDto.uuid = topic.id
                        }
                    }
                ))
                transacter.writeWithException(
                    SaveLiveEventPresenterWriter(
                        identifier,
                        liveEventInfo.eventDetail.presenters
                    )
                )
                // Upcoming sessions and recordings are stored against the userId passed in, not
                // the authenticated user, along with the series identifier.
                transacter.writeWithException(
                    SaveLiveEventUpcomingSessionInfoWriter(
                        userId,
                        identifier,
                        liveEventInfo.upcoming
                    )
                )
                transacter.writeWithException(
                    SaveLiveEventRecordingWriter(
                        userId,
                        identifier,
                        liveEventInfo.recordings
                    )
                )
            }
        } catch (e: Exception) {
            // Any exception from a write is logged and reported as false. This method does not
            // undo sections written before the failure.
            AppLogger.e("", e)
            return false
        }

        return true
    }

    /**
     * Rebuilds a series from its stored sections. Returns null when the ourn yields no root
     * identifier or no detail is stored for it. A missing title becomes an empty string, and
     * missing Katacoda and skill-challenge flags become false.
     */
    override suspend fun readLiveEventDetailInfo(ourn: String): LiveEventSeriesDto? {
        return Ourn.getRootIdentifierFromOurn(ourn)?.let {
            // Publisher, presenters, topics, upcoming sessions and recordings are each read
            // separately by the same root identifier, and missing topics become an empty list. An
            // upcoming entry is kept only if the end date of its last session is after now. For
            // example, a series whose final session ended yesterday is dropped.
            transacter.read(GetLiveEventDetailReader(it))?.let { detail ->
                LiveEventSeriesDto(
                    ourn,
                    LiveEventDetailDto(
                        detail.title ?: "",
                        detail.courseType,
                        transacter.read(GetLiveEventPublisherReader(it)),
                        detail.usesKatacoda ?: false,
                        detail.usesJupyter,
                        detail.imageUrl,
                        transacter.read(GetLiveEventPresentersReader(it)),
                        detail.schedule,
                        detail.description,
                        detail.shortDescription,
                        detail.prerequisites,
                        detail.thisCourseIsForYouIf,
                        detail.whatYouWillLearn,
                        detail.hasSkillChallenge ?: false
                    ),
                    transacter.read(GetLiveEventTopicReader(it)) ?: listOf(),
                    // keep only series whose last session has not ended yet
                    transacter.read(GetLiveEventUpcomingDateReader(it)).filter { session->
                        Dates.stringToDate(session.sessions.last().endDate).isAfterNow
                    },
                    transacter.read(GetLiveEventRecordingReader(it)),
                    ourn
                )
            }
        }
    }

    override suspend fun readLiveEvent(liveEventId: String): LiveEventDto? {
        // Returns null when the authenticated user has no identifier.
        return authenticatedUser.identifier?.let {
            transacter.read(GetLotSeriesReader(it, liveEventId, true, true))
        }
    }

    override suspend fun readLiveEvents(): List<LiveEventDto> {
        // Falls back to an empty list when the user has no identifier.
        return authenticatedUser.identifier?.let {
            transacter.read(GetUserLiveEventsReader(it))
        } ?: listOf()
    }

    override suspend fun deleteLiveEvents() {
        // Does nothing without an identifier, so the delete only ever targets the current user's
        // identifier.
        authenticatedUser.identifier?.let {
            transacter.write(DeleteRegisteredLotSeriesWriter(it))
        }
    }

    override suspend fun updateLiveEventSessionRegistrationStatus(
        userId: String,
        sessionId: String,
        status: String
    ) {
        // Uses the userId passed in rather than authenticatedUser, and writes without checking for
        // an identifier.
        transacter.write(
            UpdateLiveEventCourseStatusWriter(
                userId,
                sessionId,
                status
            )
        )
    }
}

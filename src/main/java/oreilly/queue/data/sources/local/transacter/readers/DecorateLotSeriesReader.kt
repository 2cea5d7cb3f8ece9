/*
 * Fills in a live event's series details from the local database, with its presenters added when
 * asked. The query step keeps the database and, only when the event has a series identifier, runs
 * the lot-series query for it. The read step copies the first row into a new event detail and
 * then, if presenters were requested, runs a nested presenter reader on the kept database. The
 * query step must run before the read step, because the read step needs that kept database.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.read

class DecorateLotSeriesReader(
    val userId: String,
    val liveEvent: LiveEventDto,
    val readPresenters: Boolean,
    val readCourses: Boolean
) : Transacter.Reader<LiveEventDto> {

    /**
     * Set only by query, so if read runs without query the presenters come back as an empty list.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase): Cursor? {
        this.database = database
        val seriesIdentifier = liveEvent.seriesIdentifier
        // With no series identifier there is no cursor, so read leaves the event's detail as it
        // was.
        return seriesIdentifier?.let {
            GetLotSeriesReader.query(database, it)
        }
    }

    override fun read(cursor: Cursor?): LiveEventDto {
        if (cursor?.moveToFirst() == true) {
            decorate(cursor, liveEvent)
        }

        // Presenters attach only when an event detail exists, either just built by decorate or
        // already on the event; if there was no row and no detail, this step does nothing.
        if (readPresenters) liveEvent.seriesIdentifier?.let { seriesIdentifier ->
            liveEvent.eventDetail?.let { eventDetail ->
                eventDetail.presenters = this.database?.read(
                    GetLiveEventPresentersReader(seriesIdentifier)
                ) ?: emptyList()
            }
        }

        if (readCourses) {
            throw NotImplementedError("Reading courses while decorating lot series not yet implemented")
        }

        return liveEvent
    }

    companion object {
        fun decorate(
            cursor: Cursor,
            liveEvent: LiveEventDto,

            ): LiveEventDto {
            // This replaces any existing detail outright, so fields not passed here take their
            // constructor defaults; that is why presenters are read after this step.
            liveEvent.eventDetail = LiveEventDetailDto(
                title = cursor.getString("TITLE"),
                description = cursor.getString("DESCRIPTION"),
                shortDescription = cursor.getString("SHORT_DESCRIPTION"),
                imageUrl = cursor.getString("IMAGE_URL"),
                schedule = cursor.getString("SCHEDULE"),
                prerequisites = cursor.getString("PREREQUISITES"),
                thisCourseIsForYouIf = cursor.getString("THIS_COURSE_IS_FOR_YOU_IF"),
                whatYouWillLearn = cursor.getString("WHAT_YOULL_LEARN"),
            )
            // OURN goes on the event itself, not on its detail.
            liveEvent.ourn = cursor.getString("OURN")

            // The same instance that was passed in is returned, now changed.
            return liveEvent
        }

    }
}

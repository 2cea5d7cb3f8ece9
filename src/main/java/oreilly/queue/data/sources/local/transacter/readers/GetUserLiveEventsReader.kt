/*
 * Loads the live events a user is registered for by joining LOT_COURSES to USER_LOT_COURSES on the
 * course identifier. For each row it builds a LiveEventDto and runs further reads for sessions,
 * topics, series decoration and presenters. Those reads use the database saved by query, so query
 * must run on the same instance before read.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.read
import oreilly.queue.utils.toMutableList

class GetUserLiveEventsReader(val userId: String) : Transacter.Reader<List<LiveEventDto>> {
    /**
     * Set in query and used by toLiveEvent. If it is still null, the nested reads are skipped and
     * sessions, topics and presenters come back empty.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase): Cursor? {
        this.database = database
        val joined = JoinedTable("LOT_COURSES", "IDENTIFIER")
        joined.join("USER_LOT_COURSES", "COURSE_ID")
        return database.query(joined.toString(), null, "USER_ID = ? AND STATUS = ? ",
                arrayOf(userId, "registered"), null, null, null)
    }

    override fun read(cursor: Cursor?): List<LiveEventDto> {
        cursor?.let {
            // A null result from toMutableList falls through to the empty list below, as a null
            // cursor does.
            it.toMutableList(this::toLiveEvent)?.let {
                return it
            }
        }
        return emptyList()
    }

    private fun toLiveEvent(cursor: Cursor): LiveEventDto {
        val eventId = cursor.getString("SERIES_IDENTIFIER")
        val courseId = cursor.getString("IDENTIFIER") ?: ""
        // A row with a missing or empty series identifier is not skipped; it becomes a default
        // LiveEventDto.
        if (eventId.isNullOrEmpty()) {
            return LiveEventDto()
        }
        val status: String? = cursor.getString("STATUS")
        val sessions = database?.read(GetLotCourseSessionsReader(courseId)) ?: emptyList()
        val topics = database?.read(GetLiveEventTopicReader(eventId)) ?: emptyList()
        val liveEventDto = LiveEventDto(eventId, null, status, null, null, null, LiveEventDetailDto(), topics, sessions)
        // The reader's result is discarded, so only what it does with the passed liveEventDto can
        // change what is returned.
        database?.read(DecorateLotSeriesReader(userId, liveEventDto, false, false))
        // Presenters are looked up by seriesIdentifier as it stands after decoration; when that is
        // null, eventDetail keeps the empty LiveEventDetailDto from above.
        liveEventDto.seriesIdentifier?.let { db ->
            val presenters = database?.read(GetLiveEventPresentersReader(db)) ?: emptyList()
            liveEventDto.eventDetail.presenters = presenters
        }
        return liveEventDto
    }
}

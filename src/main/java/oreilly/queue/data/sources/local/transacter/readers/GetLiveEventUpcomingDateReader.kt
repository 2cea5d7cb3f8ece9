/*
 * Rebuilds one series' live events from local tables: query returns one row per session of each
 * course in the series, joined with the user's course status, and read groups those rows by course
 * ID, keeps the first status seen per course, and emits one sparse event per course with its
 * sessions sorted by start time.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.data.remote.dto.SparseLiveEventDto
import oreilly.queue.utils.getString

class GetLiveEventUpcomingDateReader (
    val courseIdentifier: String
) : Transacter.Reader<List<SparseLiveEventDto>> {

    /**
     * trimMargin strips the leading | markers; the inner join with USER_LOT_COURSES drops sessions
     * of courses that have no status row.
     */
    override fun query(database: SQLiteDatabase) : Cursor =
        database.rawQuery(
            """SELECT LS.IDENTIFIER, LS.OURN, LS.RECORDING_URL, LS.COURSE_ID, LS.START_TIME, LS.END_TIME, ULC.STATUS 
            |FROM LOT_COURSES LC INNER JOIN LOT_SESSIONS LS ON
            |LC.IDENTIFIER = LS.COURSE_ID INNER JOIN 
            |USER_LOT_COURSES ULC ON 
            |ULC.COURSE_ID = LS.COURSE_ID
            |WHERE LC.SERIES_IDENTIFIER = ?""".trimMargin(),
            arrayOf(courseIdentifier)
        )

    override fun read(cursor: Cursor?): List<SparseLiveEventDto> {
        // Linked maps keep courses in the order their first row arrives, which becomes the order
        // of the returned events.
        val liveEventMap = linkedMapOf<String?, MutableList<LiveEventSessionDto>>()
        val liveEventStatus = linkedMapOf<String?, String>()
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val session = LiveEventSessionDto(
                    cursor.getString("IDENTIFIER"),
                    cursor.getString("OURN"),
                    cursor.getString("START_TIME"),
                    cursor.getString("END_TIME"),
                    cursor.getString("RECORDING_URL")
                )
                // Rows whose COURSE_ID is null or empty are not grouped, so they never produce an
                // event.
                if (!cursor.getString("COURSE_ID").isNullOrEmpty())
                    when (val liveEventSessionList = liveEventMap[cursor.getString("COURSE_ID")]) {
                        null ->
                            liveEventMap.put(
                                cursor.getString("COURSE_ID") ?: "",
                                mutableListOf(session)
                            )
                        else -> liveEventSessionList.add(session)
                    }

                // Only the first row's STATUS is kept per course; a null course ID is stored under
                // the empty key.
                if (!liveEventStatus.containsKey(cursor.getString("COURSE_ID") ?: "")) {
                    liveEventStatus.put(
                        cursor.getString("COURSE_ID") ?: "",
                        cursor.getString("STATUS") ?: ""
                    )
                }

            } while (cursor.moveToNext())
        }

        val liveEvents = buildList<SparseLiveEventDto> {
            liveEventMap.keys.forEach {
                liveEventMap[it]?.let { eventList ->
                    if (eventList.isNotEmpty()) {
                        // Sorting by the parsed start time lets first() supply the event's start
                        // and end dates.
                        val sortedList = eventList.sortedBy { eventSession ->
                            Dates.stringToDate(eventSession.startDate)
                        }
                        // For series S1 and course C9 the ID is
                        // urn:orm:live-event-series:S1:live-event:C9; any status other than
                        // registered, including an empty one, becomes unregistered.
                        add(
                            SparseLiveEventDto(
                                "urn:orm:live-event-series:" + courseIdentifier + ":live-event:" + it,
                                if (liveEventStatus.get(it) == "registered") "registered" else "unregistered",
                                sortedList.first().startDate,
                                sortedList.first().endDate,
                                sortedList
                            )
                        )
                    }
                }
            }
        }

        return liveEvents
    }
}

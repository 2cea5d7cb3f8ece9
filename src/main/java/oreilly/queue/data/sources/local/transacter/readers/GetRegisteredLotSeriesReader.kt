/*
 * Builds the list of live-training series a user is registered for, by joining LOT_COURSES to
 * USER_LOT_COURSES and keeping rows for the given user whose status is "registered". Each row is
 * turned into a LotSeries that holds one LotCourse. Presenters, course sessions and series details
 * are then filled by nested readers. Those readers run on the database kept by query, so query
 * must run before read on the same instance.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.lots.LotCourse
import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.data.entities.lots.LotSession
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.utils.getString
import oreilly.queue.utils.read
import oreilly.queue.utils.toMutableList

class GetRegisteredLotSeriesReader(val userId: String) : Transacter.Reader<List<LotSeries>> {
    /**
     * Set in query and reused by the row mappers for nested reads. If read runs without query,
     * presenters and sessions fall back to empty lists and the series details are left unset.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase): Cursor? {
        this.database = database
        val query = JoinedTable("LOT_COURSES", "IDENTIFIER")
        query.join("USER_LOT_COURSES", "COURSE_ID")
        // The two placeholders take userId and the literal "registered", in that order.
        return database.query(query.toString(), null,
                "USER_ID = ? AND STATUS = ? ",
                arrayOf(userId, "registered"), null, null, null)
    }

    /**
     * A null cursor yields an empty list; otherwise toLotSeries maps the rows.
     */
    override fun read(cursor: Cursor?): List<LotSeries> =
            cursor?.toMutableList(::toLotSeries) ?: emptyList()

    private fun toLotSeries(cursor: Cursor): LotSeries = LotSeries().apply {
        this.identifier =
                cursor.getString("SERIES_IDENTIFIER")
        this.courses =
                listOf(toLotCourse(cursor))
        identifier
                ?.let { this.presenters = database?.read(GetLotSeriesPresentersReader(it)) ?: emptyList() }
        // Runs last, once identifier, courses and presenters are filled: the series row's fields.
        identifier?.let { database?.read(GetLotSeriesReader(userId, it, false, false)) }?.let { series ->
            setOurnString(series.ourn)
            series.eventDetail.let { detail ->
                setTitle(detail.title)
                setDescription(detail.description)
                setCoverImageUrl(detail.imageUrl)
                shortDescription = detail.shortDescription
                schedule = detail.schedule
                prerequisites = detail.prerequisites
                thisCourseIsForYouIf = detail.thisCourseIsForYouIf
                whatYoullLearn = detail.whatYouWillLearn
            }
        }
    }

    private fun toLotCourse(cursor: Cursor) = LotCourse().apply {
        this.identifier =
                cursor.getString("IDENTIFIER")
        this.courseUrl =
                cursor.getString("COURSE_URL")
        this.status =
                cursor.getString("STATUS")
        this.joinUrl =
                cursor.getString("JOIN_URL")
        this.calendarUrl =
                cursor.getString("CALENDAR_URL")
        identifier
                ?.let {
                    // A course without an identifier keeps its default sessions; a null nested
                    // result becomes an empty list.
                    this.sessions = database?.read(GetLotCourseSessionsReader(it))?.map { session ->
                        LotSession().apply {
                            identifier = session.id
                            start = Dates.stringToDate(session.startDate)
                            end = Dates.stringToDate(session.endDate)
                            recordingUrl = session.recordingUrl
                        }
                    } ?: emptyList()
                }
    }
}

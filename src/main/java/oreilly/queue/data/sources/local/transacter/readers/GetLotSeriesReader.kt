/*
 * Loads one LOT_SERIES row by identifier into a LiveEventDto that wraps a LiveEventDetailDto, then
 * may enrich it through nested readers run on the same database. The Transacter calls query first,
 * which stores the database that read later uses for those nested reads. If read runs without that
 * stored database, presenters fall back to an empty list and the decorating read is skipped.
 * userId is used only by the decorating reader.
 */
package oreilly.queue.data.sources.local.transacter.readers

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.lots.data.remote.dto.LiveEventDetailDto
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.utils.getString
import oreilly.queue.utils.read

class GetLotSeriesReader(val userId: String, val identifier: String,
                         val readPresenters: Boolean,
                         val readCourses: Boolean) : Transacter.Reader<LiveEventDto> {

    /**
     * Set by query so that read can issue nested reads on the same connection.
     */
    private var database: SQLiteDatabase? = null

    override fun query(database: SQLiteDatabase): Cursor? {
        this.database = database
        return query(database, identifier)
    }

    override fun read(cursor: Cursor?): LiveEventDto? {
        // A null or empty cursor yields null. Only the first row is read, matching the limit of 1
        // in query.
        if (cursor?.moveToFirst() == true) {
            val identifier: String? = cursor.getString("IDENTIFIER")
            // A row whose IDENTIFIER is null or empty also yields null rather than a partial dto.
            if (!identifier.isNullOrEmpty()) {
                val ourn: String? = cursor.getString("OURN")
                val title: String? = cursor.getString("TITLE")
                val description: String? = cursor.getString("DESCRIPTION")
                val shortDescription: String? = cursor.getString("SHORT_DESCRIPTION")
                val imageUrl: String? = cursor.getString("IMAGE_URL")
                val schedule: String? = cursor.getString("SCHEDULE")
                val prerequisites: String? = cursor.getString("PREREQUISITES")
                val thisCourseIsForYouIf: String? = cursor.getString("THIS_COURSE_IS_FOR_YOU_IF")
                val whatYoullLearn: String? = cursor.getString("WHAT_YOULL_LEARN")

                val eventDetail = LiveEventDetailDto(
                        title = title,
                        imageUrl = imageUrl,
                        schedule = schedule,
                        description = description,
                        shortDescription = shortDescription,
                        prerequisites = prerequisites,
                        thisCourseIsForYouIf = thisCourseIsForYouIf,
                        whatYouWillLearn = whatYoullLearn)

                val dto = LiveEventDto(seriesIdentifier = identifier,
                        ourn = ourn,
                        eventDetail = eventDetail)

                // Attach Live Event Presenters if requested
                if (readPresenters) {
                    // seriesIdentifier holds the non-empty identifier checked above. With no
                    // stored database the list becomes empty.
                    eventDetail.presenters = database
                            ?.let { it.read(GetLiveEventPresentersReader(dto.seriesIdentifier!!)) }
                            ?: emptyList()
                }

                if (readCourses) {
                    // Hands the dto itself, not a copy, plus userId to the nested reader.
                    database?.let { it.read(DecorateLiveEventStatusAndSessionsReader(userId, dto)) } ?: emptyList<LiveEventDto?>()
                }

                return dto
            }
        }
        return null
    }

    companion object {
        /**
         * Exposed on the companion so callers can run the same lookup without a reader instance.
         * The identifier is bound as a selection argument, and null columns selects every column.
         */
        fun query(database: SQLiteDatabase, identifier: String): Cursor? {
            val table: String = "LOT_SERIES"
            val columns: Array<String>? = null
            val selection: String? = "IDENTIFIER = ? "
            val selectionArgs: Array<String>? = arrayOf(identifier)
            val groupBy: String? = null
            val having: String? = null
            val orderBy: String? = null
            val limit: String? = "1"
            return database.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit)
        }
    }

}

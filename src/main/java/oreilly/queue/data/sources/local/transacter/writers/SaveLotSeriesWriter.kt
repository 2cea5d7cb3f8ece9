/*
 * Saves a batch of lot series into SQLite for one user. For each series it writes the series row,
 * then its presenters, then its courses with the user's status for each course, then each course's
 * sessions. write compiles every statement once and reuses it for every item, clearing bindings
 * before each use so that values never carry over between items. Series rows are inserted if
 * absent and then updated, so an existing row keeps the columns this writer does not set. Each
 * execute sits in its own try, so a failing row is logged and the loop goes on with the rest.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetPresenterReader
import oreilly.queue.logging.QueueLogger
import oreilly.queue.utils.read

/**
 * userId is bound on every user-course row, and the series are walked once, in iteration order.
 */
class SaveLotSeriesWriter(
        val userId: String,
        val series: Iterable<LotSeries>) : Transacter.Writer {

    /**
     * Binds only fields that are non-null, so any parameter left unbound after clearBindings is
     * written as NULL by SQLite.
     */
    override fun write(database: SQLiteDatabase) {
        with(database) {
            // Each statement is compiled once before the loop and reused for every series,
            // presenter, course and session.
            val seriesInsert = compileStatement(LOT_SERIES_INSERT_STATEMENT)

            val seriesUpdate = compileStatement(LOT_SERIES_UPDATE_STATEMENT)

            val seriesMetadataUpdate = compileStatement(LOT_SERIES_METADATA_UPDATE_STATEMENT)

            val courseInsert = compileStatement(LOT_COURSES_INSERT_STATEMENT)

            val sessionInsert = compileStatement(LOT_SESSIONS_INSERT_STATEMENT)

            val presenterInsert = compileStatement(PRESENTERS_INSERT_STATEMENT)

            val seriesPresenterInsert = compileStatement(LOT_SERIES_PRESENTERS_INSERT_STATEMENT)

            val userCourseInsert = compileStatement(USER_LOT_COURSES_INSERT_STATEMENT)

            series.forEach { seriesItem ->

                seriesInsert?.clearBindings()
                // clearBindings comes first because optional fields are bound only when non-null;
                // without it, a series with a null title would reuse the previous series' title.
                seriesItem.identifier?.let { seriesInsert?.bindString(1, it) }
                seriesItem.title?.let { seriesInsert?.bindString(2, it) }
                seriesItem.webUrl?.let{ seriesInsert?.bindString(3, it) }
                seriesItem.coverImageUrl?.let { seriesInsert?.bindString(4, it) }

                // OR IGNORE leaves an existing row with the same key untouched, so this only
                // creates new series; the update below refreshes existing ones.
                try {
                    seriesInsert?.execute()
                } catch (e: Exception) {
                    QueueLogger.d("2008", "failure when attempting to insert lot series")
                    QueueLogger.e(e)
                }

                // Runs for both new and existing series, setting title, URL and image to the
                // incoming values, including NULL for any that are null.
                seriesUpdate?.clearBindings()
                seriesItem.title?.let { seriesUpdate?.bindString(1, it) }
                seriesItem.webUrl?.let { seriesUpdate?.bindString(2, it) }
                seriesItem.coverImageUrl?.let { seriesUpdate?.bindString(3, it) }
                // The identifier is bound only when present, so a series with a null
                // identifier matches no row and the update changes nothing.
                seriesItem.identifier?.let { seriesUpdate?.bindString(4, it) }

                try {
                    seriesUpdate?.execute()
                } catch (e: Exception) {
                    QueueLogger.d("2008", "failure when attempting to update lot series")
                    QueueLogger.e(e)
                }

                // Metadata is written only when Strings.isNullOrEmpty returns false for schedule;
                // for example, a series whose schedule is "" keeps whatever description and other
                // metadata is already stored.
                seriesItem.also {
                    if (!Strings.isNullOrEmpty(it.schedule)) {
                        seriesMetadataUpdate?.clearBindings()
                        it.description?.let { seriesMetadataUpdate?.bindString(1, it) }
                        it.shortDescription?.let { seriesMetadataUpdate?.bindString(2, it) }
                        it.schedule?.let { seriesMetadataUpdate?.bindString(3, it) }
                        it.prerequisites?.let { seriesMetadataUpdate?.bindString(4, it) }
                        it.thisCourseIsForYouIf?.let { seriesMetadataUpdate?.bindString(5, it) }
                        it.whatYoullLearn?.let { seriesMetadataUpdate?.bindString(6, it) }
                        // The identifier is bound only when present here too.
                        seriesItem.identifier?.let { seriesMetadataUpdate?.bindString(7, it) }

                        try {
                            seriesMetadataUpdate?.execute()
                        } catch (e: Exception) {
                            QueueLogger.d("2008", "failure when attempting pdate lot series metadata")
                            QueueLogger.e(e)
                        }
                    }
                }

                // Each presenter is inserted or replaced, then linked to this series through the
                // bridge table using the id obtained for that presenter.
                seriesItem.presenters.forEach { p ->
                    presenterInsert?.clearBindings()
                    p.name?.let { presenterInsert?.bindString(1, it) }
                    p.biography?.let { presenterInsert?.bindString(2, it) }
                    p.imageUrl?.let { presenterInsert?.bindString(3, it) }
                    p.personalUrl?.let { presenterInsert?.bindString(4, it) }
                    p.linkedInUrl?.let { presenterInsert?.bindString(5, it) }
                    p.twitterUrl?.let { presenterInsert?.bindString(6, it) }

                    try {
                        // Falls back to the stored presenter with the same image when no insert id is available
                        val id: Number? = presenterInsert?.executeInsert() ?: database.read(GetPresenterReader(imageUrl = p.imageUrl))?.identifier

                        // The bridge row pairs the series identifier with the presenter id; a
                        // failure here is logged without the exception, and the next presenter is
                        // still processed.
                        id?.let { precenterId ->
                            seriesPresenterInsert?.clearBindings()
                            seriesPresenterInsert?.bindString(1, seriesItem.identifier)
                            seriesPresenterInsert?.bindLong(2, precenterId.toLong())

                            try {
                                seriesPresenterInsert?.execute()
                            } catch (e: Exception) {
                                QueueLogger.d("2008", "failure when attempting to insert lot presenter")
                            }
                        }
                    } catch (e: Exception) {
                        QueueLogger.d("2008", "failure when attempting to insert presenter")
                        QueueLogger.e(e)
                    }
                }

                // Every course row stores the parent series identifier in SERIES_IDENTIFIER, which
                // ties the course to the series being written.
                seriesItem.courses.forEach {
                    courseInsert?.clearBindings()
                    it.identifier?.let { courseInsert?.bindString(1, it) }
                    seriesItem.identifier?.let { courseInsert?.bindString(2, it) }
                    it.courseUrl?.let { courseInsert?.bindString(3, it) }
                    it.joinUrl?.let { courseInsert?.bindString(4, it) }
                    it.calendarUrl?.let { courseInsert?.bindString(5, it) }

                    try {
                        courseInsert?.execute()
                    } catch (e: Exception) {
                        QueueLogger.d("2008", "failure when attempting to insert lot course")
                        QueueLogger.e(e)
                    }

                    // Writes one USER_LOT_COURSES row per course for this writer's userId, holding
                    // that course's status; it is written even if the course insert above failed.
                    userCourseInsert?.clearBindings()
                    userCourseInsert?.bindString(1, userId)
                    it.identifier?.let { userCourseInsert?.bindString(2, it) }
                    it.status?.let { userCourseInsert?.bindString(3, it) }

                    try {
                        userCourseInsert?.execute()
                    } catch (e: Exception) {
                        QueueLogger.d("2008", "failure when attempting to insert user lot course")
                        QueueLogger.e(e)
                    }

                    it.sessions.forEach { session ->
                        sessionInsert?.clearBindings()
                        session.identifier?.let { sessionInsert?.bindString(1, it) }
                        session.recordingUrl?.let { sessionInsert?.bindString(2, it) }
                        // Here it is still the enclosing course, so COURSE_ID takes the course
                        // identifier while the other fields come from session.
                        it.identifier?.let { sessionInsert?.bindString(3, it) }
                        // Start and end times are stored as their toString() text, so readers must
                        // parse that same format.
                        session.start?.let { sessionInsert?.bindString(4, it.toString()) }
                        session.end?.let { sessionInsert?.bindString(5, it.toString()) }

                        try {
                            sessionInsert?.execute()
                        } catch (e: Exception) {
                            QueueLogger.d("2008", "failure when attempting to insert lot course session")
                            QueueLogger.e(e)
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Parameter order matches the bindings in write: course id, series id, then the three
         * URLs.
         */
        const val LOT_COURSES_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            LOT_COURSES
            (
              IDENTIFIER,
              SERIES_IDENTIFIER,
              COURSE_URL,
              JOIN_URL,
              CALENDAR_URL
            )
          VALUES
            (?, ?, ?, ?, ?)
          ;
      """

        const val LOT_SERIES_PRESENTERS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            LOT_SERIES_PRESENTERS_BRIDGE
            (
              SERIES_ID,
              PRESENTER_ID
            )
          VALUES
            (?, ?)
          ;
      """

        const val PRESENTERS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            PRESENTERS
            (
              NAME,
              BIOGRAPHY,
              IMAGE_URL,
              PERSONAL_URL,
              LINKEDIN_URL,
              TWITTER_URL
            )
          VALUES
            (?, ?, ?, ?, ?, ?)
          ;
      """

        /**
         * OR IGNORE rather than OR REPLACE matters here, because a replace deletes the old row and
         * would wipe DESCRIPTION, SCHEDULE and the other columns not listed.
         */
        const val LOT_SERIES_INSERT_STATEMENT = """
        INSERT OR IGNORE
          INTO
            LOT_SERIES
            (
              IDENTIFIER,
              TITLE,
              SERIES_URL,
              IMAGE_URL
            )
          VALUES
            (?, ?, ?, ?)
          ;
      """

        /**
         * Paired with the insert above, it upserts the four basic columns while leaving the
         * metadata columns alone.
         */
        const val LOT_SERIES_UPDATE_STATEMENT = """
      UPDATE
        LOT_SERIES
        SET 
          TITLE = ?,
          SERIES_URL = ?,
          IMAGE_URL = ?
        WHERE
          IDENTIFIER = ?
    """

        /**
         * Used only when a schedule is present; parameter 7 is the series identifier.
         */
        const val LOT_SERIES_METADATA_UPDATE_STATEMENT = """
      UPDATE
        LOT_SERIES
        SET 
          DESCRIPTION = ?,
          SHORT_DESCRIPTION = ?,
          SCHEDULE = ?,
          PREREQUISITES = ?,
          THIS_COURSE_IS_FOR_YOU_IF = ?,
          WHAT_YOULL_LEARN = ?
        WHERE
          IDENTIFIER = ?
    """

        const val LOT_SESSIONS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            LOT_SESSIONS
            (
              IDENTIFIER,
              RECORDING_URL,
              COURSE_ID,
              START_TIME,
              END_TIME
            )
          VALUES
            (?, ?, ?, ?, ?)
          ;
      """

        /**
         * When the table's constraints report a conflict with an existing row, OR REPLACE swaps in
         * the new status.
         */
        const val USER_LOT_COURSES_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            USER_LOT_COURSES
            (
              USER_ID,
              COURSE_ID,
              STATUS
            )
          VALUES
            (?, ?, ?)
          ;
      """
    }
}

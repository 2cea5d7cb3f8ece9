/*
 * Saves one live event DTO into the local LOT_SERIES, PRESENTERS, LOT_COURSES, USER_LOT_COURSES
 * and LOT_SESSIONS tables for one user. write compiles all seven statements up front and then runs
 * them in a fixed order: the series insert, the series update, an optional metadata update, one
 * presenter row per presenter, the course row, the user's course row, and one session row per
 * session. The course identifier taken from the event's OURN links the course, user-course and
 * session rows together. Each execute sits in its own try block, so a failed step is logged and
 * the later steps still run.
 */
package oreilly.queue.data.sources.local.transacter.writers

import android.database.sqlite.SQLiteDatabase

import com.oreilly.ourns.Ourn

import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto

/**
 * Holds the user whose enrollment row is written and the event whose fields fill every statement.
 */
class SaveLiveEventWriter(val userId: String, val event: LiveEventDto) :
    Transacter.Writer {
    /**
     * SQL text compiled by write; placeholders are bound by position, so the column order in each
     * statement fixes the index passed to bindString.
     */
    companion object {
        /**
         * INSERT OR IGNORE leaves an existing series row untouched; the update statement that runs
         * next refreshes it.
         */
        const val LOT_SERIES_INSERT_STATEMENT = """
        INSERT OR IGNORE
          INTO
            LOT_SERIES
            (
              IDENTIFIER,
              TITLE,
              SERIES_URL,
              IMAGE_URL,
              OURN
            )
          VALUES
            (?, ?, ?, ?, ?)
          ;
      """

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

        const val LOT_SESSIONS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            LOT_SESSIONS
            (
              IDENTIFIER,
              OURN,
              RECORDING_URL,
              COURSE_ID,
              START_TIME,
              END_TIME
            )
          VALUES
            (?, ?, ?, ?, ?, ?)
          ;
      """

        const val LOT_SERIES_UPDATE_STATEMENT = """
      UPDATE
        LOT_SERIES
        SET 
          TITLE = ?,
          SERIES_URL = ?,
          IMAGE_URL = ?,
          OURN = ?
        WHERE
          IDENTIFIER = ?
    """

        /**
         * Kept apart from the plain update so these columns are overwritten only when the event
         * carries a schedule.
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
          WHAT_YOULL_LEARN = ?,
          OURN = ?
        WHERE
          IDENTIFIER = ?
    """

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

        const val PRESENTERS_INSERT_STATEMENT = """
        INSERT OR REPLACE
          INTO
            PRESENTERS
            (
              IDENTIFIER,
              NAME,
              BIOGRAPHY,
              IMAGE_URL,
              PERSONAL_URL,
              LINKEDIN_URL,
              TWITTER_URL
            )
          VALUES
            (?, ?, ?, ?, ?, ?, ?)
          ;
      """
    }

    /**
     * These compiled statements are also reused on each pass of the presenter and session loops.
     */
    override fun write(database: SQLiteDatabase) {
        val insertStmt = database.compileStatement(LOT_SERIES_INSERT_STATEMENT)
        val updateStmt = database.compileStatement(LOT_SERIES_UPDATE_STATEMENT)
        val updateMetadataStatement = database.compileStatement(LOT_SERIES_METADATA_UPDATE_STATEMENT)
        val insertCourseStmt = database.compileStatement(LOT_COURSES_INSERT_STATEMENT)
        val insertSessionStmt = database.compileStatement(LOT_SESSIONS_INSERT_STATEMENT)
        val insertPresenterStmt = database.compileStatement(PRESENTERS_INSERT_STATEMENT)
        val insertUserCourseStmt = database.compileStatement(USER_LOT_COURSES_INSERT_STATEMENT)

        insertStmt?.apply {
            // clearBindings resets every placeholder to NULL, so any nullable field skipped by a
            // let below is stored as NULL rather than as a value left over from an earlier run.
            clearBindings()
            event.seriesIdentifier?.let { bindString(1, it) }
            event.eventDetail.title?.let { bindString(2, it) }
            // SERIES_URL is written as an empty string here and again in the update.
            bindString(3, "")
            event.eventDetail.imageUrl?.let { bindString(4, it) }
            event.ourn?.let { bindString(5, it) }
        }

        try {
            insertStmt?.execute()
        } catch (exception: Exception) {
            AppLogger.d("3828", "failure when attempting to insert lot series")
            AppLogger.e(exception)
        }

        // Runs after the insert so that a series row which already existed gets the current title,
        // image URL and OURN; for a freshly inserted row it writes the same values a second time.
        updateStmt?.apply {
            clearBindings()
            event.eventDetail.title?.let { bindString(1, it) }
            bindString(2, "")
            event.eventDetail.imageUrl?.let { bindString(3, it) }
            event.ourn?.let { bindString(4, it) }
            bindString(5, event.seriesIdentifier)
        }

        try {
            updateStmt?.execute()
        } catch (exception: Exception) {
            AppLogger.d("3828", "failure when attempting to update lot series")
            AppLogger.e(exception)
        }

        // Without a schedule the description fields keep their stored values, so a payload lacking
        // a schedule does not blank out existing metadata.
        if (!Strings.isNullOrEmpty(event.eventDetail.schedule)) {
            updateMetadataStatement.apply {
                clearBindings()
                event.eventDetail.description?.let { bindString(1, it) }
                event.eventDetail.shortDescription?.let { bindString(2, it) }
                event.eventDetail.schedule?.let { bindString(3, it) }
                event.eventDetail.prerequisites?.let { bindString(4, it) }
                event.eventDetail.thisCourseIsForYouIf?.let { bindString(5, it) }
                event.eventDetail.whatYouWillLearn?.let { bindString(6, it) }
                event.ourn?.let { bindString(7, it) }
                bindString(8, event.seriesIdentifier)
                try {
                    execute()
                } catch (exception: Exception) {
                    AppLogger.d("3828", "failure when attempting pdate lot series metadata")
                    AppLogger.e(exception)
                }
            }
        }

        // Every presenter is bound with the series identifier as its IDENTIFIER; the table's key
        // also holds the name and biography, so each presenter of a series keeps its own row.
        for (presenter: LiveEventPresenterDto in event.eventDetail.presenters) {
            // clearBindings matters inside this loop: without it, a presenter with no Twitter URL
            // would keep the previous presenter's value.
            insertPresenterStmt?.apply {
                clearBindings()
                bindString(1, event.seriesIdentifier)
                presenter.name?.let { bindString(2, it) }
                presenter.biography?.let { bindString(3, it) }
                presenter.imageUrl?.let { bindString(4, it) }
                presenter.personalUrl?.let { bindString(5, it) }
                presenter.linkedInUrl?.let { bindString(6, it) }
                presenter.twitterUrl?.let { bindString(7, it) }
            }

            try {
                insertPresenterStmt.execute()
            } catch (exception: Exception) {
                AppLogger.d("3828", "failure when attempting to insert presenter")
                AppLogger.e(exception)
            }
        }

        // Derived from the event OURN and used as the course key in the course, user-course and
        // session rows; when it is null, those key columns are left NULL.
        val course_id = Ourn.getLiveEventIdentifierFromOurn(event.ourn)
        // Only the identifier and the series link carry data; the three URL columns are written as
        // empty strings.
        insertCourseStmt?.apply {
            clearBindings()
            course_id?.let { bindString(1, it) }
            event.seriesIdentifier?.let { bindString(2, it) }
            bindString(3, "")
            bindString(4, "")
            bindString(5, "")
        }

        try {
            insertCourseStmt?.execute()
        } catch (exception: Exception) {
            AppLogger.d("3828", exception.message)
            AppLogger.d("3828", "failure when attempting to insert lot course")
            AppLogger.e(exception)
        }

        // Records this user's status for the course; with INSERT OR REPLACE, a repeated save
        // replaces an earlier row that conflicts on a constraint.
        insertUserCourseStmt.apply {
            clearBindings()
            userId?.let { bindString(1, it) }
            course_id?.let { bindString(2, it) }
            event.status?.let { bindString(3, it) }
        }

        try {
            insertUserCourseStmt.execute()
        } catch (exception: Exception) {
            AppLogger.d("3828", "failure when attempting to insert user lot course")
            AppLogger.e(exception)
        }

        // Every session row points at the same course identifier; an event with no sessions writes
        // none.
        for (session: LiveEventSessionDto in event.sessions) {
            insertSessionStmt?.apply {
                clearBindings()
                session.id?.let { bindString(1, it) }
                session.ourn?.let { bindString(2, it) }
                session.recordingUrl?.let { bindString(3, it) }
                course_id?.let { bindString(4, it) }
                session.startDate?.let { bindString(5, it) }
                session.endDate?.let { bindString(6, it) }
            }

            try {
                insertSessionStmt?.execute()
            } catch (exception: Exception) {
                AppLogger.d("3828", "failure when attempting to insert lot course session")
                AppLogger.e(exception)
            }
        }
    }
}

/*
 * Schema migration that adds the LOT series, course, session, presenter and user-to-course tables,
 * then rebuilds CONTENT and CHAPTERS from new definitions while carrying the listed columns
 * across. migrate runs creation before replacement inside one try block. An exception in any step
 * is logged, and every later step is skipped.
 */
package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.tables.LotCoursesTable
import oreilly.queue.data.sources.local.tables.LotSeriesTable
import oreilly.queue.data.sources.local.tables.LotSessionsTable
import oreilly.queue.data.sources.local.tables.PresentersTable
import oreilly.queue.data.sources.local.throughtables.UserToLotCourseThroughTable
import oreilly.queue.logging.AppLogger

class Version22(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {

    val application: QueueApplication by lazy {
        QueueApplication.getInstance()
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {
        try {
            createNewTables()
            replaceTables()
        } catch (e: Exception) {
            AppLogger.e(e)
        }
    }

    fun createNewTables() {
        LotSeriesTable.create(database)
        LotCoursesTable.create(database)
        LotSessionsTable.create(database)
        PresentersTable.create(database)
        UserToLotCourseThroughTable.create(database)
    }

    private fun replaceTables() {

        val contentTable = "CONTENT"
        // The same list is passed as both the source and the target columns, so these eight keep
        // their names. Columns that appear only in the new definition are left out of the list:
        // OURN, VIDEO_CLASSIFICATION, MARKETING_TYPE, IS_ACADEMIC_EXCLUDED, UPSTREAM_TYPE and
        // UPSTREAM_MARKETING_TYPE.
        val contentColumns = arrayOf(
            "IDENTIFIER",
            "FORMAT",
            "TITLE",
            "URL",
            "COVER",
            "PARENT",
            "PARENT_FORMAT",
            "IS_SUPPORTED_FORMAT")
        Migrations.replaceTable(database,
            "CREATE TABLE IF NOT EXISTS CONTENT (IDENTIFIER TEXT PRIMARY KEY NOT NULL, OURN TEXT, TITLE TEXT, FORMAT TEXT, URL TEXT UNIQUE, PARENT TEXT, COVER TEXT, PARENT_FORMAT TEXT, VIDEO_CLASSIFICATION TEXT, IS_SUPPORTED_FORMAT INTEGER DEFAULT 1, MARKETING_TYPE TEXT, IS_ACADEMIC_EXCLUDED INTEGER DEFAULT 0, UPSTREAM_TYPE TEXT, UPSTREAM_MARKETING_TYPE TEXT) ",
            contentTable,
            contentColumns,
            contentColumns)

        val chapterTable = "CHAPTERS"
        val chapterColumns = arrayOf(
            "URL",
            "MINUTES_REQUIRED",
            "NEXT_CHAPTER",
            "PREVIOUS_CHAPTER",
            "FULL_PATH",
            "PATH",
            "WEB_URL",
            "CHAPTER_ORDER")
        // CHAPTERS.URL references CONTENT(URL), which the new CONTENT definition declares UNIQUE,
        // so CONTENT is rebuilt before CHAPTERS. IS_SKIPPABLE is not in the copied list and is
        // declared with DEFAULT 0.
        Migrations.replaceTable(database,
            "CREATE TABLE IF NOT EXISTS CHAPTERS (URL TEXT PRIMARY KEY NOT NULL REFERENCES CONTENT(URL) ON UPDATE CASCADE," +
                "MINUTES_REQUIRED REAL, NEXT_CHAPTER TEXT, PREVIOUS_CHAPTER TEXT, FULL_PATH TEXT," +
                "PATH TEXT,WEB_URL TEXT,CHAPTER_ORDER INTEGER,IS_SKIPPABLE INTEGER DEFAULT 0)",
            chapterTable,
            chapterColumns,
            chapterColumns)
    }
}

/*
 * Upgrades the database by adding missing LOT_SERIES columns and rebuilding the presenter tables
 * without losing presenter data. migrate first reads every presenter linked through the old bridge
 * table into a map keyed by series ID, because the later drop removes both PRESENTERS and the
 * bridge table. It then adds only the LOT_SERIES columns found absent, recreates both tables
 * through their table helpers, and finally writes the saved presenters into the new PRESENTERS
 * table.
 */
package oreilly.queue.data.sources.local.migrations

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

import okhttp3.internal.toImmutableMap

import oreilly.queue.data.sources.local.isTableExists
import oreilly.queue.data.sources.local.tables.PresentersTable
import oreilly.queue.data.sources.local.throughtables.LiveEventPublisherThroughTable
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.utils.getString

class Version56(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        // Must run before dropTables, since the rows it reads are gone afterwards.
        val newPresenterInfo = generateNewPresenterInfo()
        alterLotSeriesTable()
        dropTables()
        // Runs after the drop and before migrateToNewTable, because the inserts need the new
        // PRESENTERS table.
        createNewTables()

        newPresenterInfo?.let { migrateToNewTable(it) }
    }

    // Adds only the LOT_SERIES columns that are not there yet
    private fun alterLotSeriesTable() {
        var cursor: Cursor? = null
        val columnNames: MutableList<String> = mutableListOf()
        try {
            cursor = database.rawQuery("PRAGMA table_info(LOT_SERIES)", null)

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val nameIndex = cursor.getColumnIndex("name")
                    // A missing column index is -1, and that row is skipped.
                    if (nameIndex > 0) {
                        columnNames.add(cursor.getString(nameIndex))
                    }
                } while (cursor.moveToNext())
            }
        } catch (e: Exception) {
            // A failed query is only logged and leaves the list empty, so all four ALTER
            // statements below then run.
            e.printStackTrace()
        } finally {
            cursor?.close()
        }

        // Example: if COURSE_TYPE and USES_JUPYTER already exist, only USES_KATACODA and
        // HAS_SKILL_CHALLENGE are added.
        if (!columnNames.contains("COURSE_TYPE")) executeSql(database, ADD_COURSE_TYPE_COLUM_QUERY)

        if (!columnNames.contains("USES_KATACODA")) executeSql(database, ADD_USES_KATACODA_COLUM_QUERY)

        if (!columnNames.contains("USES_JUPYTER")) executeSql(database, ADD_USES_JUPYTER_COLUM_QUERY)

        if (!columnNames.contains("HAS_SKILL_CHALLENGE")) executeSql(database, ADD_HAS_SKILL_CHALLENGE_COLUM_QUERY)
    }

    private fun dropTables() {
        database.execSQL("DROP TABLE IF EXISTS $LOT_SERIES_PRESENTERS_THROUGH_TABLE_NAME ")
        database.execSQL("DROP TABLE IF EXISTS PRESENTERS ")
    }

    private fun generateNewPresenterInfo(): Map<String, List<LiveEventPresenterDto>>? {
        // Without the old bridge table there is nothing to join, so null tells migrate to skip
        // copying.
        if (!database.isTableExists(LOT_SERIES_PRESENTERS_THROUGH_TABLE_NAME)) {
            return null
        }
        // The join on PRESENTER_ID = IDENTIFIER yields one row per series–presenter link, and
        // presenters with no link are left out.
        val cursor = database.rawQuery(
            "SELECT SERIES_ID, NAME, BIOGRAPHY,\n" +
                "        IMAGE_URL, PERSONAL_URL, TWITTER_URL,\n" +
                "        LINKEDIN_URL FROM LOT_SERIES_PRESENTERS_BRIDGE INNER JOIN PRESENTERS\n" +
                "        WHERE PRESENTER_ID = IDENTIFIER",
            null
        )
        // Example: rows (S1, A), (S1, B), (S2, C) become {S1: [A, B], S2: [C]}.
        val presentersBySeries = mutableMapOf<String, MutableList<LiveEventPresenterDto>>()
        if (cursor.moveToFirst()) {
            do {
                val liveEventPresenterDto = LiveEventPresenterDto(
                    cursor.getString("NAME"),
                    cursor.getString("BIOGRAPHY"),
                    cursor.getString("IMAGE_URL"),
                    cursor.getString("PERSONAL_URL"),
                    cursor.getString("TWITTER_URL"),
                    cursor.getString("LINKEDIN_URL")
                )
                // A null SERIES_ID is grouped under the empty-string key.
                val presenters = presentersBySeries[cursor.getString("SERIES_ID").orEmpty()]
                if (presenters != null) {
                    presenters.add(liveEventPresenterDto)
                } else {
                    presentersBySeries[cursor.getString("SERIES_ID").orEmpty()] = mutableListOf(liveEventPresenterDto)
                }
            } while (cursor.moveToNext())
        }
        cursor.close()
        return presentersBySeries.toImmutableMap()
    }

    private fun migrateToNewTable(newPresenterInfo: Map<String, List<LiveEventPresenterDto>>) {
        newPresenterInfo.keys.forEach { seriesId ->
            newPresenterInfo[seriesId]?.forEach { liveEventPresenterDto ->
                database.insertWithOnConflict(
                    "PRESENTERS",
                    null,
                    ContentValues().apply {
                        // IDENTIFIER is set to the series ID the presenter was linked to, not to
                        // its old presenter identifier.
                        put("IDENTIFIER", seriesId)
                        put("NAME", liveEventPresenterDto.name)
                        put("BIOGRAPHY", liveEventPresenterDto.biography)
                        put("IMAGE_URL", liveEventPresenterDto.imageUrl)
                        put("PERSONAL_URL", liveEventPresenterDto.personalUrl)
                        put("TWITTER_URL", liveEventPresenterDto.twitterUrl)
                        put("LINKEDIN_URL", liveEventPresenterDto.linkedInUrl)
                    },
                    SQLiteDatabase.CONFLICT_REPLACE
                )
            }
        }
    }

    fun createNewTables() {
        PresentersTable.create(database)
        LiveEventPublisherThroughTable.create(database)
    }

    companion object {
        /**
         * Name of the old bridge table, checked and read by generateNewPresenterInfo and dropped
         * by dropTables.
         */
        const val LOT_SERIES_PRESENTERS_THROUGH_TABLE_NAME = "LOT_SERIES_PRESENTERS_BRIDGE"
        const val LOT_SERIES_PRESENTERS_THROUGH_COLUMN_SERIES_ID = "SERIES_ID"
        const val LOT_SERIES_PRESENTERS_THROUGH_COLUMN_PRESENTER_ID = "PRESENTER_ID"
    }
}

/**
 * COURSE_TYPE has no default, so existing rows get NULL, while the three BOOLEAN columns below
 * give existing rows 0.
 */
private const val ADD_COURSE_TYPE_COLUM_QUERY = """
  ALTER TABLE LOT_SERIES
  ADD COLUMN COURSE_TYPE TEXT
"""

private const val ADD_USES_KATACODA_COLUM_QUERY = """
  ALTER TABLE LOT_SERIES
  ADD COLUMN USES_KATACODA BOOLEAN DEFAULT 0
"""

private const val ADD_USES_JUPYTER_COLUM_QUERY = """
  ALTER TABLE LOT_SERIES
  ADD COLUMN USES_JUPYTER BOOLEAN DEFAULT 0
"""

private const val ADD_HAS_SKILL_CHALLENGE_COLUM_QUERY = """
  ALTER TABLE LOT_SERIES
  ADD COLUMN HAS_SKILL_CHALLENGE BOOLEAN DEFAULT 0
"""

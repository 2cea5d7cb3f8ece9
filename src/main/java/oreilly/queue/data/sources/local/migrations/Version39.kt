/*
 * Replaces the HISTORY_ITEMS table and seeds it from each user's recents playlist. migrate must
 * call createNewTables before migrateRecentsToHistory, because the copy inserts into the freshly
 * created table. For every non-null GROOT_ID in USERS, the playlist whose id is RECENTS_ID_PREFIX
 * plus that id is read through a PLAYLIST and CONTENT join into ContentElement objects. Each
 * element's identifier then becomes a history row stamped with the current time.
 */
package oreilly.queue.data.sources.local.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.sources.local.JoinedTable
import oreilly.queue.data.sources.local.tables.HistoryTable
import oreilly.queue.data.sources.local.transacter.readers.DecorateContentElementReader
import oreilly.queue.utils.getString
import org.joda.time.DateTime

/**
 * Prepended to a user id to form that user's recents playlist id; for example, user "42" maps to
 * "RECENTS-42".
 */
const val RECENTS_ID_PREFIX = "RECENTS-"

class Version39(database: SQLiteDatabase?) : VersionMigration(database) {

    override fun migrate(oldVersion: Int, newVersion: Int) {
        createNewTables()
        migrateRecentsToHistory()
    }

    fun migrateRecentsToHistory() {
        val userIds = getUserIds()

        for (userId in userIds) {
            copyRecentsToHistory(
                    recents = getRecents(playlistId = RECENTS_ID_PREFIX + userId),
                    userId = userId)
        }
    }

    fun createNewTables() {
        // Dropping first discards any existing history, so the table ends up holding only the
        // copied recents.
        Migrations.dropTable(database, "HISTORY_ITEMS")
        HistoryTable.create(database)
    }

    private fun copyRecentsToHistory(recents: List<ContentElement>, userId: String) {

        for (entry in recents) {
            val cv = ContentValues()

            cv.put("USER_IDENTIFIER", userId)
            cv.put("IDENTIFIER", entry.identifier)
            // Each entry is stamped with the migration time rather than its earlier use time, so
            // the timestamps do not reflect the recents order.
            cv.put("LATEST_USAGE_DATETIME", Dates.dateToString(DateTime.now()))

            cv.put("IS_LOCAL_PROGRESS", true)

            // CONFLICT_REPLACE makes a later duplicate overwrite the earlier row instead of
            // failing the insert.
            database?.insertWithOnConflict("HISTORY_ITEMS",
                    null,
                    cv,
                    SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    private fun getUserIds(): List<String> {
        val userIds = arrayListOf<String>()

        val cursor = database.query("USERS",
                arrayOf("GROOT_ID"),
                null, null, null, null, null, null)

        if (cursor.moveToFirst()) {
            do {
                cursor.getString("GROOT_ID")?.let {
                    userIds.add(it)
                }
            } while (cursor.moveToNext())
        }

        cursor.close()
        return userIds
    }

    private fun getRecents(playlistId: String): List<ContentElement> {
        val list = arrayListOf<ContentElement>()

        val table = JoinedTable("PLAYLIST", "API_IDENTIFIER")
        table.join("CONTENT", "URL")

        val cursor = database.query(table.toString(), null, "PLAYLIST_ID = ?",
                arrayOf(playlistId),
                null,
                null,
                null,
                null)

        if (cursor.moveToFirst()) {
            do {
                val element = ContentElement()
                DecorateContentElementReader.decorate(cursor, element)
                list.add(element)
            } while (cursor.moveToNext())
        }

        cursor.close()

        return list
    }
}

/*
 * Removes a fixed set of conference-related tables and rebuilds USERS so it holds only the
 * GROOT_ID and HERON_ID columns. migrate first drops those tables. It then copies each user's two
 * identifiers into memory, drops and recreates USERS with both columns unique, and reinserts the
 * saved pairs.
 */
package oreilly.queue.data.sources.local.migrations

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.getString

class Version37(database: SQLiteDatabase?) : VersionMigration(database) {

    private data class UserIdentifiers(
            val grootId: String?,
            val heronId: String?
    )

    /**
     * dropTables drops these tables in array order, so adding a name here removes that table on
     * upgrade.
     */
    val tablesToDrop = arrayOf(
            "CONFERENCE_USER_SCHEDULE_UPDATES",
            "USER_CONFERENCES",
            "SESSION_SPEAKER_BRIDGE",
            "SESSION_TOPIC_BRIDGE",
            "SESSION_TOPICS",
            "SPONSOR_CONFERENCE_BRIDGE",
            "BOOKMARKED_SESSIONS",
            "SESSION_ROOMS",
            "SESSIONS",
            "SPEAKERS",
            "SPONSORS",
            "CONFERENCES",
            "CONFERENCE_USER")


    private fun dropTables() {
        for (tableName in tablesToDrop) {
            Migrations.dropTable(database, tableName)
        }
    }

    private fun migrateUserTable() {
        // The identifiers are buffered before USERS is dropped, because the drop would discard the
        // rows being read.
        val userIdentifiers = arrayListOf<UserIdentifiers>()
        val cursor = database.rawQuery(SELECT_USER_QUERY, null)
        if (cursor.moveToFirst()) {
            do {
                userIdentifiers.add(UserIdentifiers(
                        grootId = cursor.getString("GROOT_ID"),
                        heronId = cursor.getString("HERON_ID")))
            } while (cursor.moveToNext())
        }

        cursor.close()

        Migrations.dropTable(database, "USERS")
        database.execSQL("CREATE TABLE IF NOT EXISTS USERS (GROOT_ID TEXT PRIMARY KEY UNIQUE, HERON_ID TEXT UNIQUE)")

        for (userId in userIdentifiers) {
            val cv = ContentValues()
            cv.put("GROOT_ID", userId.grootId)
            cv.put("HERON_ID", userId.heronId)
            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint conflict, so a
            // row that repeats an earlier GROOT_ID or HERON_ID is silently left out.
            database.insert("USERS", null, cv)
        }
    }

    override fun migrate(oldVersion: Int, newVersion: Int) {
        AppLogger.d(this, "Executing migration 37")
        dropTables()
        migrateUserTable()
    }

}

private const val SELECT_USER_QUERY = "SELECT * FROM USERS"

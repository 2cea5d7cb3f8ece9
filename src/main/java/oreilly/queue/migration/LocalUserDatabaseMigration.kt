package oreilly.queue.migration

import android.content.Context
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.local.transacter.Transacter

/**
 * Migrate the local database to replace the Heron user ID with the Groot user ID for relevant
 * user-specific data in the database.
 */
class LocalUserDatabaseMigration : Migration(R.string.migration_title_database_user_id) {

    /**
     * [databaseTablesToMigrate] maps each table to migrate to the column in that table that holds the user ID.
     */
    private val databaseTablesToMigrate: Map<String, String> = mapOf(
            "ANNOTATIONS" to "USER_ID",
            "ASSETS" to "USER_ID",
            "PLAYLISTS" to "USER",
            "USER_CHAPTER" to "USER_ID",
            "USER_CHAPTERCOLLECTION" to "USER_ID",
            "USER_LOT_COURSES" to "USER_ID",
            "USER_USAGE_EVENT" to "USER_ID"
    )

    /**
     * Held only so that cleanup can close the application transacter that performMigration used.
     */
    var transacter: Transacter? = null

    override fun cleanup() {
        transacter?.close()
    }

    /**
     * Determine if the Heron user ID has any associated data in the local DB.
     *
     * @return true if any database values for heronId exist in any of the databaseTablesToMigrate
     */
    public override fun isRequired(context: Context,
                                   heronId: String,
                                   grootId: String): Boolean {
        // With no open database this returns false and the migration is skipped.
        val db = QueueApplication.from(context).transacter.database

        var isMigrationRequired = false

        db?.let {
            // The loop stops querying once a table has a matching row, so a single hit in any
            // table is enough.
            for ((key, column) in databaseTablesToMigrate) {
                if (!isMigrationRequired) {
                    it.query(key, arrayOf("count(*)"), "$column = ?", arrayOf(heronId), "", "", "").also {
                        it.moveToFirst()
                        isMigrationRequired = it.getInt(0) > 0
                        it.close()
                    }
                }
            }
        }

        return isMigrationRequired
    }

    /**
     * Migrate the local database to use the Groot user ID instead of Heron user ID.
     */
    public override fun performMigration(context: Context,
                                         heronId: String,
                                         grootId: String) {
        this.transacter = QueueApplication.from(context).transacter
        transacter?.database?.let {
            // Each table rewrites only rows whose user column equals heronId, so rows that already
            // hold grootId or other users stay as they are and a rerun has nothing left to change.
            databaseTablesToMigrate.forEach { (table, column) ->
                it.execSQL("update $table set $column = ? where $column = ?", arrayOf(grootId, heronId))
            }
        }
    }
}

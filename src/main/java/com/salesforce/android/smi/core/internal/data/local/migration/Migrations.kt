package com.salesforce.android.smi.core.internal.data.local.migration

import android.content.ContentValues
import android.database.Cursor
import androidx.room.OnConflictStrategy
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.salesforce.android.smi.network.data.domain.auth.Auth
import java.util.logging.Level
import java.util.logging.Logger

internal object Migrations {
    // Rebuilds the authorization token table, keeping only the most recently issued token
    private val migration7to8 = object : Migration(7, 8) {

        private val tag = "Migration7to8"
        private val logger: Logger = Logger.getLogger(tag)

        /**
         * Returns whichever of the current auth and the candidate auth was issued later.
         *
         * @param current current auth from database
         * @param tmpJwt auth to be considered as upgrade
         * @param tmpRefresh auth token associated with tmpJwt
         */
        @Suppress("SameParameterValue")
        private fun selectNewerAuth(current: Auth?, tmpJwt: String?, tmpRefresh: String?): Auth? {
            // Both parts are needed to build a candidate; a row missing either one leaves the
            // current choice unchanged.
            if (tmpJwt != null && tmpRefresh != null) {
                val newAuth = Auth.parseJwt(tmpJwt, tmpRefresh, isAuthenticated = false)
                // An equal issuedAt keeps current, so among tied rows the first one read wins.
                return when {
                    // If no auth is in the database, use the provided jwt
                    current == null -> newAuth
                    // If current is older than newAuth, use newAuth
                    newAuth.claims.issuedAt > current.claims.issuedAt -> newAuth
                    // Keep current if it's newer than newAuth
                    else -> current
                }
            }
            return current
        }

        override fun migrate(database: SupportSQLiteDatabase) {
            // The table swap in the finally block commits in the same transaction as the copy.
            database.beginTransaction()

            // With isAuthenticated as the primary key, the new table holds at most one row per
            // flag value.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS `_new_DatabaseAuthorizationToken` 
                (`jwt` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `lastEventId` TEXT NOT NULL DEFAULT '0', 
                `isAuthenticated` INTEGER NOT NULL DEFAULT false, PRIMARY KEY(`isAuthenticated`))
            """.trimIndent())

            try {
                val authSQL = "SELECT jwt, refreshToken FROM DatabaseAuthorizationToken"
                val authTokens: Cursor = database.query(authSQL)

                val indexJwt = authTokens.getColumnIndex("jwt")
                val indexRefresh = authTokens.getColumnIndex("refreshToken")

                // Compare all json tokens looking for upgrade. Could just be one
                var selectedAuth: Auth? = null
                // Rows are folded one by one; with no rows, selectedAuth stays null and nothing is
                // inserted.
                while (authTokens.moveToNext()) {
                    selectedAuth = selectNewerAuth(
                        selectedAuth,
                        if (!authTokens.isNull(indexJwt)) authTokens.getString(indexJwt) else null,
                        if (!authTokens.isNull(indexRefresh)) authTokens.getString(indexRefresh) else null
                    )
                }

                // Insert the selected auth into the new table
                selectedAuth?.let { auth ->
                    val contentValues = ContentValues().apply {
                        put("jwt", auth.rawJwt)
                        put("refreshToken", auth.refreshToken)
                        // The event position restarts at "0" and the copied token counts as
                        // unauthenticated, whatever the old row held.
                        put("lastEventId", "0")
                        put("isAuthenticated", false)
                    }
                    database.insert(
                        "_new_DatabaseAuthorizationToken",
                        OnConflictStrategy.REPLACE,
                        contentValues
                    )
                } ?: run {
                    logger.log(Level.INFO, "No existing authorization tokens found")
                }
            } catch(exception: Exception) {
                logger.log(Level.WARNING, "Migration failure: ${exception.message}")
            } finally {
                // Runs even when reading or parsing throws, so the table is always replaced; it
                // then holds only the row inserted above, if any.
                database.execSQL("DROP TABLE `DatabaseAuthorizationToken`")
                database.execSQL("ALTER TABLE `_new_DatabaseAuthorizationToken` RENAME TO `DatabaseAuthorizationToken`")
                database.setTransactionSuccessful()
                database.endTransaction()
            }
        }
    }

    val allMigrations: Array<Migration> = arrayOf(
        migration7to8
    )
}

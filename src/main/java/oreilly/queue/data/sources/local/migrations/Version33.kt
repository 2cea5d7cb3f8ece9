package oreilly.queue.data.sources.local.migrations

import android.database.sqlite.SQLiteDatabase
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger

/**
 * Sets a flag in the application preferences marking that the app was installed before the
 * Groot version.
 */
class Version33(sqLiteDatabase: SQLiteDatabase?) : VersionMigration(sqLiteDatabase) {

    /**
     * Touches no database tables; only the preference is written.
     */
    override fun migrate(oldVersion: Int, newVersion: Int) {
        AppLogger.d(this, "Executing migration 33")
        val prefs = SharedPreferencesManager.getSharedPreferencesForApplication()
        // commit() writes synchronously, so the flag is stored before the upgrade moves on.
        prefs.edit().putBoolean(APP_INSTALLED_PRE_GROOT, true).commit()
    }

    companion object {
        const val APP_INSTALLED_PRE_GROOT = "APP_INSTALLED_PRE_GROOT"
    }
}

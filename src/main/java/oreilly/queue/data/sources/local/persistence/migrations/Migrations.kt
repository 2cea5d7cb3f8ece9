/*
 * Moves preference values stored under older, longer key names to the plain keys read now, first
 * in the current user's preferences, then in the application-wide ones. migrateSharedPreferences
 * runs both passes; each pass gets its SharedPreferences from SharedPreferencesManager, stops if
 * that is null or its done-flag is set, then matches every stored key by substring and hands it to
 * moveKey. moveKey copies the value under the new key, using the type of the default value, and
 * deletes the old key. Each pass then stores its flag, so it runs only once per preferences file.
 */
package oreilly.queue.data.sources.local.persistence.migrations

import android.content.SharedPreferences
import java.util.UUID
import oreilly.queue.ContentNavigationFragment
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger

class Migrations {
    companion object {
        /**
         * Done-flags. Each is stored in the same preferences file that its pass migrates.
         */
        const val PREFS_HAS_MIGRATED_USER_PREFERENCES = "PREFS_HAS_MIGRATED_USER_PREFERENCES"
        const val PREFS_HAS_MIGRATED_APP_PREFERENCES = "PREFS_HAS_MIGRATED_APP_PREFERENCES"


        private fun migrateAppSharedPreferences() {
            val sharedPreferences = SharedPreferencesManager.getSharedPreferencesForApplication()

            // The flag is not written on this path, so a later call tries this pass again.
            if (sharedPreferences == null) {
                AppLogger.e(IllegalStateException("Shared Preferences for Application was null"))
                return
            }

            // If this has already been run on this device, then don't run it again.
            if (sharedPreferences.getBoolean(PREFS_HAS_MIGRATED_APP_PREFERENCES, false)) return

            for (key in sharedPreferences.all.keys) {
                when {
                    // Only the first matching branch runs for a key. A key containing
                    // "REQUIRED_DB_VERSION_UPGRADE" is read as a Boolean, because the default
                    // passed is false.
                    key.contains("REQUIRED_DB_VERSION_UPGRADE") ->
                        moveKey(sharedPreferences, key, "oreilly.queue.db.migrations.Version8:REQUIRED_DB_VERSION_UPGRADE", false)
                    key.contains("KEY_INSTALLATION_UUID") ->
                        moveKey(sharedPreferences, key, "oreilly.queue.app:KEY_INSTALLATION_UUID", UUID.randomUUID().toString())
                }
            }

            // Mark that this ran.
            sharedPreferences.edit().putBoolean(PREFS_HAS_MIGRATED_APP_PREFERENCES, true).commit()
        }


        private fun migrateUserSharedPreferences() {
            val sharedPreferences = SharedPreferencesManager.getSharedPreferencesForCurrentUser()

            if (sharedPreferences == null) {
                AppLogger.e(IllegalStateException("Shared Preferences for Current User was null"))
                return
            }

            // If this has already been run on this device, then don't run it again.
            if (sharedPreferences.getBoolean(PREFS_HAS_MIGRATED_USER_PREFERENCES, false)) return

            for (key in sharedPreferences.all.keys) {
                when {

                    // A key with extra text around "PREFS_FONT_SIZE" is moved to the plain key. A
                    // key spelled exactly "PREFS_FONT_SIZE" is left in place by moveKey.
                    key.contains("PREFS_FONT_SIZE") -> {
                        moveKey(sharedPreferences, key, "PREFS_FONT_SIZE", 1.0f)
                    }
                    key.contains("PREFS_LINE_HEIGHT") -> {
                        moveKey(sharedPreferences, key, "PREFS_LINE_HEIGHT", 1.5f)
                    }
                    // The default 20 is an Int, so the old value is read with getInt.
                    // SharedPreferences throws ClassCastException if the value was stored as
                    // another type.
                    key.contains("PREFS_READER_MARGINS") ->
                        moveKey(sharedPreferences, key, "PREFS_READER_MARGINS", 20)
                    key.contains("PREFS_READER_CONTRAST") ->
                        moveKey(sharedPreferences, key, "PREFS_READER_CONTRAST", 1.0f)
                    key.contains("PREFS_NIGHT_MODE") ->
                        moveKey(sharedPreferences, key, "PREFS_NIGHT_MODE", false)
                    key.contains("PREFS_PAGING_MODE") ->
                        moveKey(sharedPreferences, key, "PREFS_PAGING_MODE", false)
                    // Keys with the 496 suffix go to the feature announcement key, the others to the plain key.
                    key.contains("PREFS_HAS_SHOWN_FEATURES") && key.contains("496") ->
                        moveKey(sharedPreferences, key, ContentNavigationFragment.featureAnnouncementPreferencesKey, false)
                    key.contains("PREFS_HAS_SHOWN_FEATURES") && !key.contains("496") ->
                        moveKey(sharedPreferences, key, "PREFS_HAS_SHOWN_FEATURES", false)
                    // Only keys that also contain "oreilly.queue.db" are moved. The target key
                    // itself contains both strings, so an already migrated key matches here and is
                    // left alone because oldKey equals newKey.
                    key.contains("SUCCESSFUL_MIGRATION_KEY") && key.contains("oreilly.queue.db") ->
                        moveKey(sharedPreferences, key, "oreilly.queue.db.migrations.Version8:SUCCESSFUL_MIGRATION_KEY", false)
                    key.contains("FAILED_MIGRATION_KEY") ->
                        moveKey(sharedPreferences, key, "oreilly.queue.db.migrations.Version8:FAILED_MIGRATION_KEY", false)
                    // This key is deleted outright and not moved anywhere.
                    key.contains("HAS_SHOWN_PAGING_CTA") ->
                     sharedPreferences.edit().remove(key).commit()
                }
            }

            // Mark that this ran.
            sharedPreferences.edit().putBoolean(PREFS_HAS_MIGRATED_USER_PREFERENCES, true).commit()
        }

        /**
         * Reads oldKey with the getter for defaultValue's runtime type and writes the result under
         * newKey. defaultValue is used when oldKey has no value. A default of any type other than
         * the five handled writes nothing, but oldKey is still removed.
         */
        private fun moveKey(sharedPreferences: SharedPreferences, oldKey: String, newKey: String, defaultValue: Any) {
            // A value already stored under its current key, as with "PREFS_FONT_SIZE", has nothing to move.
            if (oldKey == newKey) return

            val editor = sharedPreferences.edit()

            // Getting and setting based on what type the defaultValue was.
            when {
                defaultValue is Float -> editor.putFloat(newKey, sharedPreferences.getFloat(oldKey, defaultValue))
                defaultValue is Int -> editor.putInt(newKey, sharedPreferences.getInt(oldKey, defaultValue))
                defaultValue is Boolean -> editor.putBoolean(newKey, sharedPreferences.getBoolean(oldKey, defaultValue))
                defaultValue is Long -> editor.putLong(newKey, sharedPreferences.getLong(oldKey, defaultValue))
                defaultValue is String -> editor.putString(newKey, sharedPreferences.getString(oldKey, defaultValue))
            }

            // The removal and the put go out in one commit, so the old key never stays next to the
            // new one.
            editor.remove(oldKey)
            // commit writes synchronously, so the next key's move sees this change.
            editor.commit()
        }


        /**
         * The two passes are independent. Each checks and sets only its own flag.
         */
        fun migrateSharedPreferences() {
            migrateUserSharedPreferences()
            migrateAppSharedPreferences()
        }
    }
}

package oreilly.queue.persistence.migrations

import android.content.SharedPreferences
import oreilly.queue.ContentNavigationViewController
import oreilly.queue.logging.QueueLogger
import oreilly.queue.persistence.SharedPreferencesManager
import java.util.UUID

/**
 * Helper class to handle migrations of shared preferences data, moving legacy keys
 * to their current locations rather than simply overwriting them.
 *
 * @see SharedPreferencesManager
 */
class Migrations {

    companion object {

        /**
         * Stored in the current user's preferences. Once true, later runs skip the user migration.
         */
        const val PREFS_HAS_MIGRATED_USER_PREFERENCES = "PREFS_HAS_MIGRATED_USER_PREFERENCES"
        /**
         * Stored in the application preferences. Once true, later runs skip the application
         * migration.
         */
        const val PREFS_HAS_MIGRATED_APP_PREFERENCES = "PREFS_HAS_MIGRATED_APP_PREFERENCES"

        /**
         * Migrates any shared preferences data that is specific to the user, then the
         * application-level data.
         */
        fun migrateSharedPreferences() {
            // User data is migrated before application data. Each half checks and sets its own
            // flag, so one can finish while the other is retried on a later run.
            migrateUserSharedPreferences()
            migrateAppSharedPreferences()
        }

        /**
         * Migrate any application-level data. Examples of this type of data include whether
         * or not a migration was successfully completed, and what the installation UUID value was set to.
         */
        private fun migrateAppSharedPreferences() {
            // A null result logs an error and leaves the flag unset, so the migration is tried
            // again on the next call.
            val sharedPreferencesForApplication = SharedPreferencesManager.getSharedPreferencesForApplication()

            //If Application Preferences returned null, we have none to migrate - early exit
            if (sharedPreferencesForApplication == null) {
                QueueLogger.e(IllegalStateException("Shared Preferences for Application was null"))
                return
            }

            //If we have already migrated, early exit
            if (sharedPreferencesForApplication.getBoolean(PREFS_HAS_MIGRATED_APP_PREFERENCES, false)) {
                return
            }

            //We don't know about any detail about the possible keys, so we need to move through any that exist
            //looking for the specific data we need to migrate
            sharedPreferencesForApplication.all.keys.forEach { key ->

                //If we have any predecessor value for the DB version upgrade flag, copy it to the new location
                if (key.contains("REQUIRED_DB_VERSION_UPGRADE")) {
                    // Any key containing this substring is moved, so several legacy variants
                    // collapse onto one new key. The last one visited wins.
                    moveKey(sharedPreferencesForApplication, key, "oreilly.queue.db.migrations.Version8:REQUIRED_DB_VERSION_UPGRADE", false)

                    // Skips the remaining checks for this key, like a continue.
                    return@forEach //using forEach is effectively a continue statement
                }

                //If we have an Installation UUID set, copy it to the new key, else a new one is stored
                if (key.contains("KEY_INSTALLATION_UUID")) {
                    // The random UUID is only a fallback. An existing String value is kept, and a
                    // fresh UUID is stored only when the old key has no readable value.
                    moveKey(sharedPreferencesForApplication, key, "oreilly.queue.app:KEY_INSTALLATION_UUID", UUID.randomUUID().toString())
                }
            }

            //Flag preferences as migrated
            sharedPreferencesForApplication.edit().putBoolean(PREFS_HAS_MIGRATED_APP_PREFERENCES, true).commit()
        }

        /**
         * Migrate any user-specific content. Most of the migrated keys are related to formatting
         * preferences, but we keep the migration generic so that adding keys is relatively simpler.
         */
        private fun migrateUserSharedPreferences() {
            // Same null handling as the application half. The flag is not set, so the user
            // migration is retried later.
            val sharedPreferencesForCurrentUser = SharedPreferencesManager.getSharedPreferencesForCurrentUser()

            //If Current User Preferences returned null, we have none to migrate - early exit
            if (sharedPreferencesForCurrentUser == null) {
                QueueLogger.e(IllegalStateException("Shared Preferences for Current User was null"))
                return
            }

            //If we've already migrated, early exit
            if (sharedPreferencesForCurrentUser.getBoolean(PREFS_HAS_MIGRATED_USER_PREFERENCES, false)) {
                return
            }

            //We don't know about any detail about the possible keys, so we need to move through any that exist
            //looking for the specific data we need to migrate
            sharedPreferencesForCurrentUser.all.keys.forEach { key ->

                //If we have a saved Font Size, copy it to the new key
                if (key.contains("PREFS_FONT_SIZE")) {
                    // The default's type picks the getter in moveKey. The legacy value must have
                    // been stored as a Float, or the typed getter throws.
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_FONT_SIZE", 1.0f)

                    return@forEach //using forEach is effectively a continue statement
                }

                //If we have a saved Line Height, copy it to the new key
                if (key.contains("PREFS_LINE_HEIGHT")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_LINE_HEIGHT", 1.5f)

                    return@forEach
                }

                //If we have saved Margins, copy them to the new key
                if (key.contains("PREFS_READER_MARGINS")) {
                    // Margins are read as an Int, unlike the Float reading settings above.
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_READER_MARGINS", 20)

                    return@forEach
                }

                //If we have a saved Display Contrast, copy it to the new key
                if (key.contains("PREFS_READER_CONTRAST")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_READER_CONTRAST", 1.0f)

                    return@forEach
                }

                //If we have a saved Night Mode toggle, copy it to the new key
                if (key.contains("PREFS_NIGHT_MODE")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_NIGHT_MODE", false)

                    return@forEach
                }

                //If we have a saved Paging Mode selection, copy it to the new key
                if (key.contains("PREFS_PAGING_MODE")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_PAGING_MODE", false)

                    return@forEach
                }

                //If we have a saved feature announcement toggle containing 496,
                //we need to copy it to the feature announcement key
                if (key.contains("PREFS_HAS_SHOWN_FEATURES") && key.contains(496.toString())) {
                    // Legacy announcement keys tagged with 496 move to whatever key
                    // ContentNavigationViewController currently reports. Other announcement keys
                    // go to the plain key below.
                    val featureAnnouncementPreferencesKey = ContentNavigationViewController.getFeatureAnnouncementPreferencesKey()
                    moveKey(sharedPreferencesForCurrentUser, key, featureAnnouncementPreferencesKey, false)

                    return@forEach //using forEach is effectively a continue statement
                }

                //If we have a saved feature announcement toggle without 496,
                //copy it to the plain key
                if (key.contains("PREFS_HAS_SHOWN_FEATURES") && !key.contains(496.toString())) {
                    // The two announcement checks are mutually exclusive on the 496 substring, so
                    // each matching key takes exactly one branch.
                    moveKey(sharedPreferencesForCurrentUser, key, "PREFS_HAS_SHOWN_FEATURES", false)

                    return@forEach //using forEach is effectively a continue statement
                }

                //If we have any predecessor value for the successful migration status, copy it to the new location
                if (key.contains("SUCCESSFUL_MIGRATION_KEY") && key.contains("oreilly.queue.db")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "oreilly.queue.db.migrations.Version8:SUCCESSFUL_MIGRATION_KEY", false)

                    return@forEach //using forEach is effectively a continue statement
                }

                //If we have any predecessor value for the failed migration status, copy it to the new location
                if (key.contains("FAILED_MIGRATION_KEY")) {
                    moveKey(sharedPreferencesForCurrentUser, key, "oreilly.queue.db.migrations.Version8:FAILED_MIGRATION_KEY", false)

                    return@forEach //using forEach is effectively a continue statement
                }

                // Remove this key
                if (key.contains("HAS_SHOWN_PAGING_CTA")) {
                    // Deleted rather than moved. The value is discarded.
                    sharedPreferencesForCurrentUser.edit().remove(key).commit()
                }

                //There are other key-values in shared preferences that will be left untouched here but are not part of legacy migration
            }

            //Flag preferences as migrated
            sharedPreferencesForCurrentUser.edit().putBoolean(PREFS_HAS_MIGRATED_USER_PREFERENCES, true).commit()
        }

        /**
         * Helper method for handling moving key/value pairs.
         *
         * Moving requires that we know the type of data being migrated; Generics are not a consideration.
         * Given we only support primitive types for shared preferences, this function only handles
         * primitive cases.
         *
         * @param sharedPreferences The shared preferences where we are migrating key/values
         * @param originalKey The original key we are migrating
         * @param newKey The key we will migrate the value to
         * @param defaultValue A default value in case we cannot extract the original value
         */
        private fun moveKey(sharedPreferences: SharedPreferences, originalKey: String, newKey: String, defaultValue: Any?) {

            // A value already stored under its current key has nothing to move.
            if (originalKey == newKey) return

            // One editor per move, so the copy and the removal are committed together. Each call
            // commits on its own, so an earlier move stays even if a later one fails.
            val sharedPreferencesEditor = sharedPreferences.edit()

            // The runtime type of defaultValue decides which typed getter and putter are used. A
            // null or unsupported type matches no branch, writes nothing new, and still removes
            // the original key.
            when (defaultValue) {
                is Float -> {
                    // If originalKey is absent, the default is written to newKey, so the new key
                    // always ends up populated.
                    val value = sharedPreferences.getFloat(originalKey, defaultValue)
                    sharedPreferencesEditor.putFloat(newKey, value)
                }
                is Int -> {
                    val value = sharedPreferences.getInt(originalKey, defaultValue)
                    sharedPreferencesEditor.putInt(newKey, value)
                }
                is Boolean -> {
                    val value = sharedPreferences.getBoolean(originalKey, defaultValue)
                    sharedPreferencesEditor.putBoolean(newKey, value)
                }
                is Long -> {
                    val value = sharedPreferences.getLong(originalKey, defaultValue)
                    sharedPreferencesEditor.putLong(newKey, value)
                }
                is String -> {
                    val value = sharedPreferences.getString(originalKey, defaultValue)
                    sharedPreferencesEditor.putString(newKey, value)
                }
            }

            // The original key is removed so the next scan no longer matches it.
            sharedPreferencesEditor.remove(originalKey)
            // commit is synchronous, so the move is persisted before the next key is handled.
            sharedPreferencesEditor.commit()
        }
    }
}

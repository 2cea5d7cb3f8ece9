/*
 * Moves the preferences stored under the heron id into the groot id's store, then clears the old
 * store. isRequired and performMigration both check that the old store exists and is non-empty, so
 * an empty or missing store is neither reported as required nor touched.
 */
package oreilly.queue.migration

import android.content.Context
import android.content.SharedPreferences
import com.quadalor.queue.R
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager

/**
 * Migrates the shared preferences stored for a heron id to the groot id.
 */
class SharedPreferencesMigration : Migration(R.string.migration_shared_preferences) {

    /**
     * Only Boolean, Float, Int, Long, String and Set values are copied, and any other type is
     * dropped. A key that already exists in the new store is overwritten by the old value.
     */
    private fun copy(previous: SharedPreferences, current: SharedPreferences) {
        val currentEdit = current.edit()
        previous.all.forEach {
            when(it.value) {
                is Boolean -> currentEdit.putBoolean(it.key, it.value as Boolean)
                is Float -> currentEdit.putFloat(it.key, it.value as Float)
                is Int -> currentEdit.putInt(it.key, it.value as Int)
                is Long -> currentEdit.putLong(it.key, it.value as Long)
                is String -> currentEdit.putString(it.key, it.value as String)
                is Set<*> -> currentEdit.putStringSet(it.key, it.value as Set<String>)
            }
        }
        currentEdit.commit()
    }

    override fun isRequired(context: Context, heronId: String, grootId: String): Boolean {
        val previous = SharedPreferencesManager.getSharedPreferencesForUser(heronId)
        return previous?.all?.isEmpty() == false
    }

    override fun performMigration(context: Context, heronId: String, grootId: String) {
        val previous = SharedPreferencesManager.getSharedPreferencesForUser(heronId)
        if (previous?.all?.isEmpty() == false) {
            val current = SharedPreferencesManager.getSharedPreferencesForUser(grootId)
            copy(previous, current)
            // Clearing comes after the copy's commit, so the values reach the new store before
            // leaving the old one.
            previous.edit().clear().commit()
        }
    }

    override fun cleanup() {}
}

/*
 * Stores external-storage settings in SharedPreferences: whether external storage may be used, the
 * chosen location, and an interruption flag. Each call resolves the current user's preferences and
 * falls back to the injected application preferences when there are none.
 */
package oreilly.queue.downloads.data.dao

import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject

import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences

class DownloadContentManagerPreferencesImpl @Inject constructor(private val applicationPreferences: SharedPreferences) :
    DownloadContentManagerPreferences {
    /** The signed-in user's file, where the settings switch and the application's mount handling keep these keys. */
    private val sharedPreferences: SharedPreferences
        get() = SharedPreferencesManager.getSharedPreferencesForCurrentUser() ?: applicationPreferences

    /**
     * Defaults to false when the key has never been written.
     */
    override fun canUseExternalStorage(): Boolean =
        sharedPreferences.getBoolean("pref_use_external_storage", false)

    override fun getLocation(): String? =
        sharedPreferences.getString("PREF_EXTERNAL_STORAGE_LOCATION", null)

    override fun saveLocation(directoryPath: String?) {
        sharedPreferences.edit {
            putString("PREF_EXTERNAL_STORAGE_LOCATION", directoryPath)
        }
    }

    /**
     * Turns external storage off and records the interruption in a single edit, so both keys
     * change together.
     */
    override fun storageInterrupted() {
        sharedPreferences.edit {
            putBoolean("pref_use_external_storage", false)
            putBoolean("PREF_EXTERNAL_STORAGE_INTERRUPTED", true)
        }
    }
}

/*
 * Opens the app's encrypted SharedPreferences file, or, when isUnitTest() is true, the plain
 * application preferences from SharedPreferencesManager. Each call to invoke builds the master key
 * and opens the file again. If opening throws, it logs the error, wipes and deletes every shared
 * preferences file of the app, and tries once more. A second failure is not caught and reaches the
 * caller.
 */
package oreilly.queue.data.sources.remote.auth.data.dao

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import java.io.File

import javax.inject.Inject

import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.RobolectricChecker

class EncryptedPreferences @Inject constructor(
    private val applicationContext: Context
): RobolectricChecker {
    /**
     * Returns the encrypted preferences; if they cannot be opened, all shared
     * preferences are wiped and the encrypted preferences are created again.
     */
    operator fun invoke(): SharedPreferences {
        return if(isUnitTest()) {
            SharedPreferencesManager.getSharedPreferencesForApplication()
        } else {
            try {
                initializeEncryptedSharedPrefs(applicationContext)
            } catch(e: Exception) {
                AppLogger.e(e)
                // The wipe covers all files, not only secure_preferences, so saved tokens and the
                // plain shared_pref store are lost as well.
                clearSharedPreferences(applicationContext)
                initializeEncryptedSharedPrefs(applicationContext)
            }
        }
    }

    /**
     * Clears and deletes every shared preferences file of the app.
     */
    private fun clearSharedPreferences(applicationContext: Context) {
        try {
            // shared_prefs is resolved as a sibling of filesDir inside the app's data directory.
            val dir = File(applicationContext.filesDir.parent + "/shared_prefs/")
            val children = dir.list()
            if(children != null) {
                for(i in children.indices) {
                    // The preferences name is the file name minus .xml; clearing through the API
                    // first also empties any cached in-memory instance before the file itself is
                    // deleted.
                    val preference: SharedPreferences = applicationContext.getSharedPreferences(children[i].replace(".xml", ""), Context.MODE_PRIVATE)
                    preference.edit().clear().apply()
                    File(dir, children[i]).delete()
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so the retry in invoke still runs after a partial wipe.
            AppLogger.e(e)
        }
    }

    private fun initializeEncryptedSharedPrefs(applicationContext: Context): SharedPreferences {
        // MasterKey.Builder reuses the app's default master key in the Android Keystore, or
        // creates it on first use.
        val key = MasterKey.Builder(applicationContext)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        // Key names use deterministic AES256-SIV so the same name always maps to the same stored
        // entry and lookups work; values use AES256-GCM.
        val pref = EncryptedSharedPreferences.create(applicationContext,
            "secure_preferences",
            key,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
        return pref
    }
}

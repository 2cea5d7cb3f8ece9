/*
 * Stores the refresh token, the JWT and a history force-reload flag, implementing Preferences on
 * top of EncryptedPreferences. Every read and write calls sharedPref.invoke() again, so each
 * access goes through its open-or-recreate logic, and writes use apply(), which saves to disk
 * asynchronously.
 */
package oreilly.queue.data.sources.remote.auth.data.dao

import android.content.SharedPreferences

import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences

class DefaultPreferences(
    private val sharedPref: EncryptedPreferences
): Preferences {

    override fun saveRefreshToken(refreshToken: String) {
        sharedPref.invoke().edit().apply {
            putString("refreshToken", refreshToken)
            apply()
        }
    }

    override val refreshToken: String?
        get() = sharedPref.invoke().getString("refreshToken", null)

    override fun deleteRefreshToken() {
        sharedPref.invoke().edit().apply {
            // Putting a null string removes the key, so the refreshToken getter then returns its
            // null default.
            putString("refreshToken", null)
            apply()
        }
    }

    override fun saveJwt(jwt: String) {
        sharedPref.invoke().edit().apply {
            putString("jwt", jwt)
            apply()
        }
    }

    override val jwt: String?
        get() = sharedPref.invoke().getString("jwt", null)

    override fun deleteJwt() {
        sharedPref.invoke().edit().apply {
            putString("jwt", null)
            apply()
        }
    }

    override val shouldHistoryForceReload: Boolean
        get() = sharedPref.invoke().getBoolean("shouldHistoryForceReload", true)

    override fun disableHistoryForceReload() {
        sharedPref.invoke().edit().apply {
            putBoolean("shouldHistoryForceReload", false)
            apply()
        }
    }
}

/*
 * Implements getToken and setToken over any SharedPreferences under one key, so implementers only
 * have to supply the preferences.
 */
package oreilly.queue.auth

import android.content.SharedPreferences

interface SharedPreferencesEdgeCacheTokenStore : EdgeCacheTokenStore {

    val sharedPreferences: SharedPreferences

    override fun getToken() = sharedPreferences.getString(EDGE_CACHE_TOKEN, null)

    override fun setToken(token: String?) {
        // commit writes synchronously, so the token is saved before setToken returns.
        sharedPreferences.edit().putString(EDGE_CACHE_TOKEN, token).commit()
    }

    companion object {
        const val EDGE_CACHE_TOKEN = "edge-cache-token"
    }
}

/*
 * Stores the token in the current user's SharedPreferences, which are fetched lazily on first use;
 * !! throws if none exist at that point.
 */
package oreilly.queue.auth

import android.content.SharedPreferences
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager

class SharedPreferenceForCurrentUserEdgeCacheTokenStore : SharedPreferencesEdgeCacheTokenStore {
    override val sharedPreferences: SharedPreferences by lazy {
        SharedPreferencesManager.getSharedPreferencesForCurrentUser()!!
    }
}

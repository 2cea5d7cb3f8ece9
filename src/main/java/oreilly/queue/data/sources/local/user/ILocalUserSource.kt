/*
 * Declares the contract for locally stored user data: the social sign-in provider map, a
 * seen-indicator flag, mini player and offline session start times, an offline toast flag, and the
 * serialized user model. Most operations are suspend functions, but reading and deleting the user
 * model are plain calls. The default provider map pairs each provider key with its login URL.
 */
package oreilly.queue.data.sources.local.user

import androidx.annotation.VisibleForTesting
import oreilly.queue.data.entities.auth.User

interface ILocalUserSource {

    suspend fun readSocialProviders(): Map<String, String>

    suspend fun getHasSeenNewIndicatorPreference(): Boolean

    // Mini player usage tracking start time
    suspend fun clearMiniPlayerUsageStartTime()

    suspend fun getMiniPlayerUsageStartTime(): String?

    suspend fun saveMiniPlayerUsageStartTime(startTime: String?)

    fun readUserPreferences(user: User): User?

    suspend fun savePreferences(user: User)

    suspend fun saveSocialProviders(providers: Map<String, String>)

    suspend fun updateHasSeenNewIndicatorPreference(hasSeen: Boolean)

    fun deleteUserPreferences(user: User)

    // offline
    suspend fun getOfflineSessionStart(): String?
    suspend fun clearOfflineSessionStart()
    suspend fun saveOfflineSessionStart(startTime: String?)
    suspend fun getHasShownOfflineToastPreference(): Boolean
    suspend fun setHasShownOfflineToastPreference(hasShown: Boolean)
}

/**
 * Although marked visible for testing, this map is also used at runtime as the default value when
 * the stored provider map is read.
 */
@VisibleForTesting
val DEFAULT_SOCIAL_AUTH_PROVIDERS_MAP: Map<String, String> = mapOf(
    "facebook" to "https://api.learning.example/api/v1/auth/oauth/login/facebook/",
    "corporate" to "https://api.learning.example/api/v1/auth/oauth/login/corporate/",
    "twitter" to "https://api.learning.example/api/v1/auth/oauth/login/twitter/",
    "google-oauth2" to "https://api.learning.example/api/v1/auth/oauth/login/google-oauth2/",
    "linkedin-oauth2" to "https://api.learning.example/api/v1/auth/oauth/login/linkedin-oauth2/"
)

/*
 * Implements the local user source on shared preferences through SharedPreferencesManager. Most
 * values go through its current-user helpers, while the serialized user model lives under one
 * shared "user_model" key. Saving writes the model as Gson JSON and also stores the
 * highlights-public flag in the preferences for that user's identifier. Reading parses the JSON
 * back and copies its fields onto a caller-supplied User. Start times are saved only when
 * non-empty and are cleared by removing their key, so a read after a clear returns that read's
 * default.
 */
package oreilly.queue.data.sources.local.user

import android.content.SharedPreferences
import androidx.core.content.edit
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.logging.AppLogger

/**
 * A source for interacting with local user-related requests.
 */
open class LocalUserSource : ILocalUserSource {
    /**
     * Passes the built-in provider map as the default for this read.
     */
    override suspend fun readSocialProviders(): Map<String, String> {
        return SharedPreferencesManager.getStringMapForCurrentUser(
            "SOCIAL_AUTH_PROVIDERS_MAP",
            DEFAULT_SOCIAL_AUTH_PROVIDERS_MAP
        )
    }

    override suspend fun getHasSeenNewIndicatorPreference(): Boolean {
        return SharedPreferencesManager.getBooleanForCurrentGrootUser(
            "PREFS_HAS_SEEN_NOTIFICATION_DOT",
            false
        )
    }

    // Mini player usage tracking start time
    override suspend fun clearMiniPlayerUsageStartTime() {
        // The ?. skips removal and commit when no editor is returned, and commit writes
        // synchronously.
        SharedPreferencesManager.removeForCurrentUser(
            "PREFS_AMPLITUDE_MINI_PLAYER_START_TIME"
        )?.commit()
    }

    override suspend fun getMiniPlayerUsageStartTime(): String? {
        // Returns null when there are no current-user preferences or no start time is stored.
        return SharedPreferencesManager.getSharedPreferencesForCurrentUser()?.getString(
            "PREFS_AMPLITUDE_MINI_PLAYER_START_TIME", null
        )
    }

    override suspend fun saveMiniPlayerUsageStartTime(startTime: String?) {
        // Null or empty times are ignored rather than stored, so any earlier saved value stays
        // until clearMiniPlayerUsageStartTime removes it.
        if (!startTime.isNullOrEmpty()) {
            SharedPreferencesManager.putStringForCurrentUser(
                "PREFS_AMPLITUDE_MINI_PLAYER_START_TIME",
                startTime
            )?.commit()
        }
    }

    /**
     * Returns the passed user filled from the stored model, or null when nothing is stored or the
     * stored model lacks a non-empty identifier. The identifier itself is not copied onto user.
     */
    override fun readUserPreferences(user: User): User? {
        val json: String? = SharedPreferencesManager.getString("user_model", null)
        // Only log whether a stored model exists; the JSON holds account and auth data
        AppLogger.d(2289, "read json, present: ${json != null}")
        if (json != null) {
            // Parses with the same Gson instance that savePreferences uses to serialize.
            val userFromPreferences = ServiceGenerator.getGson().fromJson(json, User::class.java)
            // A model with a null or empty identifier counts as invalid, so the key is overwritten
            // with null and the method falls through to return null.
            if (userFromPreferences.identifier?.isNotEmpty() == true) {
                CrashlyticsHelper.setUser(userFromPreferences)
                user.apply {
                    username = userFromPreferences.username
                    userType = userFromPreferences.userType
                    highlightPrivacy = userFromPreferences.highlightPrivacy
                    setDisablePublicSharing(userFromPreferences.isPublicSharingDisabled)
                    isAcademicInstitution = userFromPreferences.isAcademicInstitution
                    accountStatus = userFromPreferences.accountStatus
                    email = userFromPreferences.email
                    trial = userFromPreferences.trial
                    languages = userFromPreferences.languages
                    subscription = userFromPreferences.subscription
                    authenticationResponse = userFromPreferences.authenticationResponse
                    // Topics are replaced through CollectionUtils on the existing collection
                    // rather than being reassigned.
                    CollectionUtils.replace(topics, userFromPreferences.topics)
                }
                return user
            } else {
                SharedPreferencesManager.putString("user_model", null)
            }
        }
        return null
    }

    /**
     * Writes the whole user as JSON under user_model with a synchronous commit. It then records
     * the highlights-public flag in the preferences for the user's identifier, which androidx edit
     * applies asynchronously by default.
     */
    override suspend fun savePreferences(user: User) {
        AppLogger.d("LocalUserSource", "savePreferences()")
        SharedPreferencesManager.putString(
            "user_model", ServiceGenerator.getGson().toJson(user)
        ).commit()
        val identifier = user.identifier
        val areHighlightsPublic = user.areHighlightsPublic()
        val sharedPreferences: SharedPreferences =
            SharedPreferencesManager.getSharedPreferencesForUser(identifier)
        sharedPreferences.edit {
            putBoolean("pref_make_annotations_public", areHighlightsPublic)
        }
    }

    override suspend fun saveSocialProviders(providers: Map<String, String>) {
        SharedPreferencesManager.putStringMapForCurrentUser(
            "SOCIAL_AUTH_PROVIDERS_MAP",
            providers
        )
    }

    override suspend fun updateHasSeenNewIndicatorPreference(hasSeen: Boolean) {
        SharedPreferencesManager.putBooleanForCurrentUser(
            "PREFS_HAS_SEEN_NOTIFICATION_DOT",
            hasSeen
        )?.commit()
    }

    override fun deleteUserPreferences(user: User) {
        // Only the shared model entry is removed, and per-user keys such as start times and flags
        // stay in place.
        SharedPreferencesManager.remove("user_model")
    }

    // offline
    override suspend fun getOfflineSessionStart(): String? {
        // Gives the empty default when no time is stored, and null only when there are no
        // current-user preferences.
        return SharedPreferencesManager.getSharedPreferencesForCurrentUser()?.getString(
            "PREFS_OFFLINE_SESSION_START_TIME",
            ""
        )
    }

    override suspend fun clearOfflineSessionStart() {
        SharedPreferencesManager.removeForCurrentUser(
            "PREFS_OFFLINE_SESSION_START_TIME"
        )?.commit()
    }

    override suspend fun saveOfflineSessionStart(startTime: String?) {
        // Null or empty start times are skipped, leaving any stored value unchanged.
        if (!startTime.isNullOrEmpty()) {
            SharedPreferencesManager.putStringForCurrentUser(
                "PREFS_OFFLINE_SESSION_START_TIME",
                startTime
            )?.commit()
        }
    }

    override suspend fun getHasShownOfflineToastPreference(): Boolean {
        // Yields false both when the key is absent and when no current-user preferences exist.
        return SharedPreferencesManager.getSharedPreferencesForCurrentUser()?.getBoolean(
            "OFFLINE_TOAST_MESSAGE_SEEN", false
        ) ?: false
    }

    override suspend fun setHasShownOfflineToastPreference(hasShown: Boolean) {
        // Writes the key read above, committing synchronously only when an editor is returned.
        SharedPreferencesManager.putBooleanForCurrentUser(
            "OFFLINE_TOAST_MESSAGE_SEEN",
            hasShown
        )?.commit()
    }
    // endregion offline
}

/*
 * Contract for reading and saving user preferences, plus the shared storage key.
 */
package oreilly.queue.user.preferences.domain

interface UserPreferencesDao {

    companion object {
        const val USER_PREFERENCES_KEY = "user_preferences_dao"
    }

    fun get(): UserPreferencesModel?

    suspend fun save(preferences: UserPreferencesModel)

}

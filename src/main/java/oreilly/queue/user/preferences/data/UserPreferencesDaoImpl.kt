/*
 * Keeps one user preferences model in shared preferences under a single fixed key: save writes it
 * with the putObject extension, and get reads that key's string back through Gson, returning null
 * when parsing throws.
 */
package oreilly.queue.user.preferences.data

import android.content.SharedPreferences
import com.google.gson.Gson
import javax.inject.Inject
import oreilly.queue.user.preferences.domain.UserPreferencesDao
import oreilly.queue.user.preferences.domain.UserPreferencesModel
import oreilly.queue.utils.extensions.putObject

class UserPreferencesDaoImpl @Inject constructor(
    private val sharedPreferences: SharedPreferences
) : UserPreferencesDao {

    override fun get(): UserPreferencesModel? {
        val json = sharedPreferences.getString(UserPreferencesDao.USER_PREFERENCES_KEY, null)
        // A missing entry reaches Gson as a null string; any exception from malformed or
        // mismatched JSON is swallowed and yields null.
        return try {
            Gson().fromJson(
                json,
                UserPreferencesModel::class.java
            )
        } catch (e: Exception) {
            null
        }
    }

    override suspend fun save(preferences: UserPreferencesModel) {
        sharedPreferences.putObject(UserPreferencesDao.USER_PREFERENCES_KEY, preferences)
    }
}

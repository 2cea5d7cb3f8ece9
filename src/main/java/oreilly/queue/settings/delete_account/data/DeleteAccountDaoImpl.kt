/*
 * Keeps account-deletion marks in a preferences DataStore, keyed by the user id itself. Writing a
 * mark and checking for one both rely on that same key.
 */
package oreilly.queue.settings.delete_account.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import oreilly.queue.settings.delete_account.domain.DeleteAccountDao

class DeleteAccountDaoImpl @Inject constructor(
    private val dataStore: DataStore<Preferences>
): DeleteAccountDao {

    // Marks the user for deletion by storing their id under a key of the same name.
    override suspend fun delete(userId: String) {
        // edit applies the change as one atomic transaction, and repeating it for the same id just
        // rewrites the same value.
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(userId)] = userId
        }
    }

    /**
     * first() takes only the current snapshot rather than watching for changes, and any value
     * stored under the id's key counts as marked.
     */
    override suspend fun isUserMarkForDeletion(userId: String): Boolean =
        dataStore.data
            .map { preferences ->
                preferences[stringPreferencesKey(userId)] != null
            }.first()
}

/*
 * Declares suspend storage calls that delete a user and check their deletion mark.
 */
package oreilly.queue.settings.delete_account.domain

interface DeleteAccountDao {

    companion object {
        const val USER_ID = "user_id"
    }

    suspend fun delete(userId: String)

    suspend fun isUserMarkForDeletion(userId: String): Boolean
}

/*
 * Holds the status code and message parsed from the account-deletion response.
 */
package oreilly.queue.settings.delete_account.data

import kotlinx.serialization.Serializable

@Serializable
data class DeleteAccountDto(
    val status: Int,
    val message: String
)

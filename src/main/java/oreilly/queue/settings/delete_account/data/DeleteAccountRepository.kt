/*
 * Forwards account deletion to the injected service, returning the raw Retrofit response
 * unchanged.
 */
package oreilly.queue.settings.delete_account.data

import retrofit2.Response
import javax.inject.Inject

class DeleteAccountRepository @Inject constructor(
    private val service: DeleteAccountService
) {
    suspend fun deleteAccount(): Response<DeleteAccountDto> = service.deleteAccount()
}

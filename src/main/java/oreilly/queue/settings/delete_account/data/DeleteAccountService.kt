/*
 * Declares the Retrofit endpoint that POSTs an account-deletion request with no body.
 */
package oreilly.queue.settings.delete_account.data

import retrofit2.Response
import retrofit2.http.POST

interface DeleteAccountService {
    @POST("request-account-deletion")
    suspend fun deleteAccount(): Response<DeleteAccountDto>
}

package com.salesforce.android.smi.network.internal.api.authorization

import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.PersistenceProvider

/** Authorization data access object that specifies operations for the Authorization Domain object. */
internal interface AuthorizationDomainDao : PersistenceProvider<Boolean, Auth> {

    /**
     * Saves authorization information to persistence.
     *
     * @return Boolean async operation result.
     */
    override suspend fun save(result: Auth): Boolean

    /**
     * Reads an authorization from persistence.
     *
     * @return The stored authorization.
     */
    override suspend fun read(id: Boolean): Auth?

    /**
     * Update Auth with the new lastEventId
     * @return An Int value telling if update is performed successfully.
     */
    suspend fun updateLastEventId(id: Boolean, lastEventId: String): Int?

    /**
     * Delete userVerification token
     */
    suspend fun deleteUserVerificationToken()
}

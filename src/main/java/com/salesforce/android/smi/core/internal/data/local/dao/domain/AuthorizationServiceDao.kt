/*
 * Implements the network layer's AuthorizationDomainDao on the CoreDatabase auth table, converting
 * between Auth and its database form. Every call fetches authDao() from the database and delegates
 * to it: reads map rows back with mapToAuth, and saves convert with mapToDatabaseAuth.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.core.internal.data.mapper.mapToAuth
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseAuth
import com.salesforce.android.smi.network.data.domain.auth.Auth
import com.salesforce.android.smi.network.internal.api.authorization.AuthorizationDomainDao

/**
 * The constructor is private, so instances come only from create.
 */
internal class AuthorizationServiceDao private constructor(
    private val database: CoreDatabase
) : AuthorizationDomainDao {

    override suspend fun deleteUserVerificationToken() {
        database.authDao().deleteUserVerificationToken()
    }

    /**
     * The Int is passed straight through from authDao's updateLastEventId, and id is the same
     * Boolean key that read uses.
     */
    override suspend fun updateLastEventId(id: Boolean, lastEventId: String): Int {
        return database.authDao().updateLastEventId(AuthorizationLastEventIdUpdate(id, lastEventId))
    }

    override suspend fun read(id: Boolean): Auth? {
        return database.authDao().read(id)?.let { mapToAuth(it) }
    }

    /**
     * Returns the passed Auth's isAuthenticated flag, not the outcome of the write.
     */
    override suspend fun save(result: Auth): Boolean {
        database.authDao().save(mapToDatabaseAuth(result))
        return result.isAuthenticated
    }

    companion object {
        fun create(dbInstance: CoreDatabase): AuthorizationServiceDao = AuthorizationServiceDao(dbInstance)
    }
}

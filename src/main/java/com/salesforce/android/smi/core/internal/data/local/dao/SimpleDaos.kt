/*
 * Declares Room data-access objects for active participants, authorization tokens, client menus
 * and their option cross references, deployments, entries and messages. Most of them only extend
 * UpsertBaseDao with a concrete entity type and add no queries of their own. AuthorizationTokenDao
 * adds a lookup and a removal keyed on the isAuthenticated flag, plus a partial update through
 * AuthorizationLastEventIdUpdate. ActiveParticipantDao is read-only and fetches rows by
 * conversation.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseAuthorizationToken
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseDeployment
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntries
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.AuthorizationLastEventIdUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.views.DatabaseActiveParticipant
import java.util.UUID

@Dao
internal abstract class ActiveParticipantDao {
    /**
     * Returns an empty list, not null, when the conversation has no matching rows.
     */
    @Query("SELECT * FROM DatabaseActiveParticipant WHERE conversationId = :conversationId")
    abstract suspend fun read(conversationId: UUID): List<DatabaseActiveParticipant>
}

@Dao
internal abstract class AuthorizationTokenDao : UpsertBaseDao<DatabaseAuthorizationToken>() {
    /**
     * Returns null when no row has the requested flag; LIMIT 1 keeps the result to a single token
     * even if several rows match.
     */
    @Query("SELECT * FROM DatabaseAuthorizationToken WHERE isAuthenticated = :isAuthenticated LIMIT 1")
    abstract suspend fun read(isAuthenticated: Boolean): DatabaseAuthorizationToken?

    @Update(entity = DatabaseAuthorizationToken::class)
    abstract suspend fun updateLastEventId(update: AuthorizationLastEventIdUpdate): Int

    /**
     * Removes only rows whose flag is stored as 1 (true) and returns how many were deleted, so 0
     * means no authenticated token was stored; rows with the flag at 0 stay in place.
     */
    @Query("DELETE FROM DatabaseAuthorizationToken WHERE isAuthenticated = 1")
    abstract suspend fun deleteUserVerificationToken(): Int
}

@Dao
internal abstract class ClientMenuDao : UpsertBaseDao<DatabaseClientMenu>()

@Dao
internal abstract class ClientMenuCrossRefDao : UpsertBaseDao<DatabaseClientMenuOptionItemCrossRef>()

@Dao
internal abstract class DeploymentDao : UpsertBaseDao<DatabaseDeployment>()

@Dao
internal abstract class EntriesDao : UpsertBaseDao<DatabaseEntries>()

@Dao
internal abstract class MessageDao : UpsertBaseDao<DatabaseMessage>()

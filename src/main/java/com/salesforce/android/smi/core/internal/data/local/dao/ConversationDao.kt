/*
 * Declares the Room queries over conversations, each read returning the conversation with its
 * related rows as DatabaseConversationWithRelated. Single reads are suspend calls, and list reads
 * come as Flows that Room re-emits when the table changes. The PagingSource variants feed paged
 * lists. Beside reads it offers a forward-only timestamp update, partial-column updates and
 * deletes by identifier or developer name; whole-row writes come from BaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationInboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationOutboundHighWatermarkUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationPreChatSubmissionUpdate
import com.salesforce.android.smi.core.internal.data.local.dto.partialEntities.ConversationStaticValuesUpdate
import java.util.UUID
import kotlinx.coroutines.flow.Flow

@Dao
internal abstract class ConversationDao : BaseDao<DatabaseConversation> {
    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE identifier = :identifier LIMIT 1")
    abstract suspend fun read(identifier: UUID): DatabaseConversationWithRelated?

    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE identifier = :identifier LIMIT 1")
    abstract fun readAsFlow(identifier: UUID): Flow<DatabaseConversationWithRelated?>

    /**
     * Keyset paging by creation time, where token is an exclusive upper bound on createdAt. With
     * rows created at 900, 950 and 1000, token 1000 and limit 2 return 950 then 900. Passing 900
     * as the next token continues below them.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation WHERE createdAt < :token ORDER BY createdAt DESC LIMIT :limit")
    abstract fun readAsFlow(limit: Int, token: Long?): Flow<List<DatabaseConversationWithRelated>>

    /**
     * Least recent activity first; createdAt breaks ties between conversations with the same
     * lastActivityTimestamp.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC LIMIT :limit")
    abstract fun readByLastActivityAscAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp ASC, createdAt ASC")
    abstract fun readByLastActivityAscPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * Most recent activity first, ties again ordered by createdAt, capped at limit rows.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC LIMIT :limit")
    abstract fun readByLastActivityDescAsFlow(limit: Int): Flow<List<DatabaseConversationWithRelated>>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY lastActivityTimestamp DESC, createdAt DESC")
    abstract fun readByLastActivityDescPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * There is no ORDER BY, so which count rows come back and in what order is left to SQLite.
     * Being non-suspend, it blocks the calling thread.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversation LIMIT :count")
    abstract fun readList(count: Int): List<DatabaseConversationWithRelated>

    @Transaction
    @Query("SELECT * FROM DatabaseConversation ORDER BY createdAt DESC")
    abstract fun readPagedList(): PagingSource<Int, DatabaseConversationWithRelated>

    /**
     * Moves the timestamp only forward. A stored 500 updated with 600 becomes 600 and returns 1.
     * Updated with 400 or 500 it stays put and returns 0, as does an unknown identifier.
     */
    @Query("UPDATE DatabaseConversation SET lastActivityTimestamp = :timestamp WHERE identifier = :identifier AND lastActivityTimestamp < :timestamp")
    abstract suspend fun updateLastActivityTimestamp(identifier: UUID, timestamp: Long): Int

    /**
     * Entity-targeted update: only the columns declared by the partial class are written, matched
     * on DatabaseConversation's primary key, and the count of changed rows is returned.
     */
    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(entity: ConversationInboundHighWatermarkUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(entity: ConversationOutboundHighWatermarkUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(entity: ConversationStaticValuesUpdate): Int

    @Update(entity = DatabaseConversation::class)
    abstract suspend fun updatePartial(entity: ConversationPreChatSubmissionUpdate): Int

    /**
     * Returns the number of conversations removed, 0 when the identifier is absent.
     */
    @Query("DELETE FROM DatabaseConversation WHERE identifier = :identifier")
    abstract suspend fun delete(identifier: UUID): Int

    /**
     * Removes every conversation carrying this developer name, so the count can exceed 1.
     */
    @Query("DELETE FROM DatabaseConversation WHERE developerName = :developerName")
    abstract suspend fun delete(developerName: String): Int
}

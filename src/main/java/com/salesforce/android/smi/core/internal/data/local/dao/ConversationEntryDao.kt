/*
 * Declares Room access to conversation entries: replace-on-conflict saves, targeted error and
 * status updates, and reads by conversation, entry id or identifier. Reads returning
 * DatabaseConversationEntryWithRelated run as transactions so the related rows match their entry.
 * The save methods block their thread while the rest suspend or page.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.paging.PagingSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import java.util.UUID

@Dao
internal abstract class ConversationEntryDao : BaseDao<DatabaseConversationEntry> {
    /**
     * REPLACE removes any row clashing on a unique key before inserting. Saving an entry that
     * already exists therefore overwrites it, and the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(entryEntity: DatabaseConversationEntry): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun save(conversationEntries: List<DatabaseConversationEntry>): List<Long>

    /**
     * The one string is tried against both entryId and identifier, so either key finds the entry;
     * passing nulls clears both error fields.
     */
    @Query("UPDATE DatabaseConversationEntry SET errorMessage = :message, errorCode = :code WHERE (entryId = :entryId OR identifier = :entryId)")
    abstract suspend fun updateError(entryId: String, message: String?, code: Int?): Int

    /**
     * Writes the new status only when the stored one equals 1 or compares no higher than the new
     * one. From any other value the status can never move backward, and 0 is returned when the
     * guard or the key fails.
     */
    @Query("UPDATE DatabaseConversationEntry SET status = :status WHERE (entryId = :entryId OR identifier = :entryId) AND (status = 1 OR status <= :status)")
    abstract suspend fun updateStatus(entryId: String, status: ConversationEntryStatus): Int

    /**
     * Newest entries first for one conversation, served in pages with their related rows.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC")
    abstract fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated>

    /**
     * Looks up by entryId only; the identifier column is not consulted, and no match yields null.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE entryId = :entryId LIMIT 1")
    abstract suspend fun readConversationEntry(entryId: String): DatabaseConversationEntryWithRelated?

    @Query("SELECT * FROM DatabaseConversationEntry WHERE identifier = :identifier LIMIT 1")
    abstract suspend fun readConversationEntryWithId(identifier: String): DatabaseConversationEntry?

    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry WHERE conversationId = :conversationId ORDER BY timestamp DESC")
    abstract suspend fun readList(conversationId: UUID): List<DatabaseConversationEntryWithRelated>

    /**
     * Loads every entry of every conversation with relations, unfiltered and in no set order.
     */
    @Transaction
    @Query("SELECT * FROM DatabaseConversationEntry")
    abstract suspend fun readAllConversationEntries(): List<DatabaseConversationEntryWithRelated>
}

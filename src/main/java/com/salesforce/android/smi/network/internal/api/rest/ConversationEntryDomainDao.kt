/*
 * Defines the persistence contract for conversation entries, keyed by their String id. Callers can
 * list entries per conversation UUID, save entries with a dirty flag, and update status or error
 * details. Some overloads take a suspending block to run alongside the write.
 */
package com.salesforce.android.smi.network.internal.api.rest

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.internal.api.PersistenceProvider
import java.util.UUID

internal interface ConversationEntryDomainDao : PersistenceProvider<String, ConversationEntry> {
    suspend fun readList(conversationId: UUID): List<ConversationEntry>
    override suspend fun read(id: String): ConversationEntry?
    override suspend fun save(result: ConversationEntry): String
    /**
     * Entries are saved as dirty unless the caller passes false.
     */
    suspend fun save(result: ConversationEntry, isDirty: Boolean = true): String
    suspend fun save(
        result: ConversationEntry,
        isDirty: Boolean = true,
        transactionBlock: suspend () -> Unit
    ): String

    suspend fun updateStatus(id: String, status: ConversationEntryStatus): Int
    /**
     * Both message and code are nullable, so an error can be recorded with either part missing.
     */
    suspend fun updateError(id: String, message: String?, code: Int?): Int
    suspend fun updateStatus(id: String, status: ConversationEntryStatus, transactionBlock: suspend () -> Unit): Int
}

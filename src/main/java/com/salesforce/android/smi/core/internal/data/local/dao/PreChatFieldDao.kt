/*
 * Reads a conversation's pre-chat fields, singly by name or all together; saves use the inherited
 * upsert.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.DatabasePreChatField
import java.util.UUID

@Dao
internal abstract class PreChatFieldDao : UpsertBaseDao<DatabasePreChatField>() {

    /**
     * Matches conversation and name together, so equal names in other conversations are not
     * returned; null when none match.
     */
    @Query("SELECT * FROM DatabasePreChatField WHERE conversationId = :conversationId AND name = :name")
    abstract suspend fun read(conversationId: UUID, name: String): DatabasePreChatField?

    @Query("SELECT * FROM DatabasePreChatField WHERE conversationId = :conversationId")
    abstract suspend fun read(conversationId: UUID): List<DatabasePreChatField>?
}

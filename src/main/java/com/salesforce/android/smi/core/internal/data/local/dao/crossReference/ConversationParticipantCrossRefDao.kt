/*
 * Room DAO that reads DatabaseConversationParticipantCrossRef rows, either the one for a
 * conversation or the whole table, while inserts and updates come from UpsertBaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationParticipantCrossRef
import java.util.UUID

/**
 *  Dao for easier handling for conversation participants
 */
@Dao
internal abstract class ConversationParticipantCrossRefDao :
    UpsertBaseDao<DatabaseConversationParticipantCrossRef>() {

    /**
     * The conversation UUID is compared with the identifier column; the result is null when
     * nothing matches and the first row when several do.
     */
    @Query("SELECT * FROM DatabaseConversationParticipantCrossRef WHERE identifier = :conversationId")
    abstract suspend fun read(conversationId: UUID): DatabaseConversationParticipantCrossRef?

    @Query("SELECT * FROM DatabaseConversationParticipantCrossRef")
    abstract suspend fun read(): List<DatabaseConversationParticipantCrossRef>?
}

/*
 * Room DAO that reads DatabaseConversationEntryParticipantCrossRef rows, either one by entryId or
 * the whole table, while inserts and updates come from UpsertBaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef

/**
 *  Dao for easier handling for conversation participants
 */
@Dao
internal abstract class ConversationEntryParticipantCrossRefDao :
    UpsertBaseDao<DatabaseConversationEntryParticipantCrossRef>() {

    /**
     * Gives null when no row has this entryId, and if several rows match, Room returns only the
     * first row the query yields.
     */
    @Query("SELECT * FROM DatabaseConversationEntryParticipantCrossRef WHERE entryId = :entryId")
    abstract suspend fun read(entryId: String): DatabaseConversationEntryParticipantCrossRef?

    @Query("SELECT * FROM DatabaseConversationEntryParticipantCrossRef")
    abstract suspend fun read(): List<DatabaseConversationEntryParticipantCrossRef>?
}

/*
 * Room view listing, per conversation, the participant subjects whose latest ParticipantChanged
 * entry is an Add, by joining participant cross-references through entries to conversation
 * entries.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.views

import androidx.room.DatabaseView
import java.util.UUID

/**
 * SQLite fills bare columns from the row holding MAX(transcriptedTimestamp), so HAVING checks each
 * subject's latest operation, and subjects added and later removed drop out.
 */
@DatabaseView(
    value = """
       SELECT conversationId, subject, operation, entryId, MAX(transcriptedTimestamp) as transcriptedTimestamp FROM DatabaseEntriesParticipantCrossRef
       
        INNER JOIN(SELECT unitId as parentUnitId, operation, entryId FROM DatabaseEntries)
            ON unitId = parentUnitId
            
            INNER JOIN(SELECT conversationId, entryId as parentEntryId, transcriptedTimestamp, entryType FROM DatabaseConversationEntry)
            ON entryId = parentEntryId AND entryType = "ParticipantChanged"

        GROUP BY conversationId, subject
        HAVING operation = "Add"
        ORDER BY transcriptedTimestamp ASC
    """
)
data class DatabaseActiveParticipant(
    val conversationId: UUID,
    val subject: String
)

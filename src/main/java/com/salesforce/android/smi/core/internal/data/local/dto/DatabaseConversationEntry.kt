/*
 * Room table row for one conversation entry, linked to its conversation, with its status, optional
 * send error and a dirty flag.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.ConversationEntryStatusConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import java.util.UUID

/**
 * conversationId must name an existing DatabaseConversation; deleting or rekeying that
 * conversation cascades to its entries.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = DatabaseConversation::class,
            parentColumns = ["identifier"],
            childColumns = ["conversationId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["conversationId"]), Index(value = ["identifier"])]
)
/**
 * Status is stored through ConversationEntryStatusConverter. entryId defaults to identifier, so
 * the key equals the identifier unless one is given. The embedded error's columns are all NULL
 * when error is null, and isDirty starts true.
 */
@TypeConverters(ConversationEntryStatusConverter::class)
internal data class DatabaseConversationEntry(
    val senderDisplayName: String,
    val conversationId: UUID,
    val identifier: String,
    val entryType: ConversationEntryType,
    val transcriptedTimestamp: Long?,
    val timestamp: Long,
    val status: ConversationEntryStatus,
    @Embedded
    val error: DatabaseNetworkError? = null,
    @PrimaryKey
    val entryId: String = identifier,
    val isDirty: Boolean = true,
)

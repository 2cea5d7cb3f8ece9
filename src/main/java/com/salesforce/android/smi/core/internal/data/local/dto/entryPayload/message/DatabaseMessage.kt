/*
 * Defines the Room table row that holds the message payload of a conversation entry. Its primary
 * key is the same entryId as its parent DatabaseConversationEntry, so each entry has at most one
 * message row. Component tables such as attachments and rich links point back at this entryId. A
 * cascade from the parent entry therefore reaches them as well.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * Deleting or renaming the parent conversation entry cascades to this row.
 */
@Entity(
    primaryKeys = ["entryId"],
    indices = arrayOf(
        Index(value = arrayOf("entryId", "inReplyToMessageId"), unique = true)
    ),
    foreignKeys = arrayOf(
        ForeignKey(
            entity = DatabaseConversationEntry::class,
            parentColumns = arrayOf("entryId"),
            childColumns = arrayOf("entryId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    )
)
/**
 * Room uses FormatTypeConverter to convert column types such as formatType when it reads and
 * writes this row.
 */
@TypeConverters(FormatTypeConverter::class)
class DatabaseMessage(
    val entryId: String,
    var messageType: Message.ConversationEntryMessageType,
    var formatType: MessageFormat.FormatType,
    val text: String?,
    val inReplyToMessageId: String?,
    val messageReason: MessageReason?,
)

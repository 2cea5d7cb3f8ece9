/*
 * Declares a Room entity recording a participant change, meaning its operation and display name,
 * that belongs to a conversation entry.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.ParticipantChangedOperation

/**
 * Rows are deleted or re-keyed along with their parent entry, and the index on entryId serves
 * those cascades.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            childColumns = ["entryId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE,
            parentColumns = ["entryId"],
            entity = DatabaseConversationEntry::class
        )
    ],
    indices = [Index(value =["entryId"])]
)
/**
 * A unitId of 0 lets Room generate the key on insert, so one entryId may own several rows.
 */
class DatabaseEntries internal constructor(
    val entryId: String,
    val operation: ParticipantChangedOperation,
    val displayName: String,

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(defaultValue = "0") val unitId: Long = 0
    )

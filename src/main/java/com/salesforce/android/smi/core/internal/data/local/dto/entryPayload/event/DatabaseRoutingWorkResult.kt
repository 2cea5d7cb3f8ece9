/*
 * Declares a Room entity recording the work type of a routing event, linked to its conversation
 * entry by parentEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

/**
 * Deleting or re-keying the parent entry cascades to these rows, and parentEntryId is indexed for
 * that.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            childColumns = ["parentEntryId"],
            parentColumns = ["entryId"],
            entity = DatabaseConversationEntry::class,
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["parentEntryId"])]
)
/**
 * id comes from the caller and serves as the primary key.
 */
data class DatabaseRoutingWorkResult internal constructor(
    @PrimaryKey
    val id: String,
    val workType: RoutingWorkType,
    val parentEntryId: String = "asd",
)

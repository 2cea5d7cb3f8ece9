/*
 * Room table row for one conversation, keyed by its UUID and tied to a DatabaseDeployment through
 * developerName.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * Deleting or renaming a deployment cascades to its conversations; the index on developerName
 * keeps the foreign-key lookup from scanning the table.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = DatabaseDeployment::class,
            parentColumns = ["developerName"],
            childColumns = ["developerName"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["developerName"])]
)
/**
 * lastActivityTimestamp defaults to 0 rather than null, while the watermark ids and pre-chat time
 * default to null.
 */
internal data class DatabaseConversation(
    @PrimaryKey
    val identifier: UUID,
    val developerName: String,
    val createdAt: Long?,
    val inboundHighWatermarkEntryId: String? = null,
    val outboundHighWatermarkEntryId: String? = null,
    val lastActivityTimestamp: Long = 0,
    val preChatSubmissionTimestamp: Long? = null,
)

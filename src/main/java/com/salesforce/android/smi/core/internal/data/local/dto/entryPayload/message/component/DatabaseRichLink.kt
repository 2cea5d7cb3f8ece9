/*
 * Stores the image details of a rich link in a message as a Room row, tied to its parent
 * DatabaseMessage through parentEntryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage

/**
 * imageId alone is the primary key, so a given image id can belong to at most one message.
 * Deleting the parent message, or changing its entryId, cascades to this row.
 */
@Entity(
    primaryKeys = ["imageId"],
    indices = arrayOf(
        Index(value = arrayOf("parentEntryId")),
        Index(value = arrayOf("parentEntryId", "imageId"), unique = true)
    ),
    foreignKeys = arrayOf(
        ForeignKey(
            entity = DatabaseMessage::class,
            parentColumns = arrayOf("entryId"),
            childColumns = arrayOf("parentEntryId"),
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    )
)
/**
 * Of the image fields above parentEntryId, only description may be null.
 */
data class DatabaseRichLink(
    // Image Details
    val imageId: String,
    val title: String,
    val url: String,
    val assetUrl: String,
    val mimeType: String,
    val description: String?,
    val name: String,

    // Parent Details
    val parentEntryId: String
)

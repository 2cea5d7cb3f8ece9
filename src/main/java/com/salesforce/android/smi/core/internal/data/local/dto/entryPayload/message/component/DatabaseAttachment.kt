/*
 * Stores one file attachment of a message as a Room row, linked through parentEntryId to the
 * DatabaseMessage with that entryId.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage

/**
 * The key pairs id with parentEntryId, so one attachment id may recur under different messages.
 * Deleting the parent message, or changing its entryId, cascades here. The parentEntryId index
 * serves lookups by message.
 */
@Entity(
    indices = arrayOf(
        Index(value = arrayOf("parentEntryId"))
    ),
    primaryKeys = arrayOf("id", "parentEntryId"),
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
 * url is nullable, so a row can exist without a location.
 */
data class DatabaseAttachment(
    val id: String,
    val name: String,
    val mimeType: String,
    val url: String?,

    val parentEntryId: String
)

/*
 * Room table row for a web view component of a stored message, with its title, base URL, query and
 * path parameters, and an optional formatted URL.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import java.net.URL

/**
 * parentEntryId must name an existing DatabaseMessage entryId, and deleting or rekeying that
 * message cascades here. The unique index stops one message from holding the same component id
 * twice.
 */
@Entity(
    indices = [Index(value = ["parentEntryId"]), Index(value = ["parentEntryId", "id"], unique = true)],
    foreignKeys = [
        ForeignKey(
            entity = DatabaseMessage::class,
            parentColumns = ["entryId"],
            childColumns = ["parentEntryId"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * The URL fields and the two parameter maps are stored through UrlConverter and MapConverter.
 */
@TypeConverters(UrlConverter::class, MapConverter::class)
data class DatabaseWebView(
    @PrimaryKey
    val id: String,
    val title: String,
    val url: URL,
    val queryParams: Map<String, String>,
    val pathParams: Map<String, String>,
    val parentEntryId: String,
    val formattedUrl: URL? = null,
)

/*
 * Declares a Room entity holding the routing outcome attached to a conversation entry: a record
 * id, the routing and failure types, a failure reason and an optional estimated wait time.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.RoutingType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType

/**
 * parentEntryId refers to DatabaseConversationEntry.entryId, so removing or changing that entry
 * cascades here, and the index supports the join.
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
 * id comes from the caller rather than being generated, and estimatedWaitTime is the only nullable
 * field.
 */
data class DatabaseRoutingResult internal constructor(
    @PrimaryKey
    val id: String,
    val recordId: String,
    val failureType: RoutingFailureType,
    val routingType: RoutingType,
    val failureReason: String,
    val estimatedWaitTime: EstimatedWaitTime?,
    val parentEntryId: String,
)

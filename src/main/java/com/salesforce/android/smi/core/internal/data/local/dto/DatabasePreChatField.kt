/*
 * Room table row for one pre-chat form field, holding its display settings plus the user's entry
 * and validation error.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.Index
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatLabels
import java.util.UUID

/**
 * Keying on name plus conversationId lets a field name repeat across conversations, and the
 * conversationId index serves per-conversation lookups.
 */
@Entity(primaryKeys = ["name", "conversationId"], indices = [Index("conversationId")])
internal data class DatabasePreChatField(
    val name: String,
    val order: Int,
    val labels: PreChatLabels,
    val type: PreChatFieldType,
    val required: Boolean,
    val maxLength: Int,
    var userInput: String,
    var errorType: PreChatErrorType,
    val isHidden: Boolean,
    val conversationId: UUID,
)

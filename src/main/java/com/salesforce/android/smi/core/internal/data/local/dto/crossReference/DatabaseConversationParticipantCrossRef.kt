/*
 * Room join table linking UUID identifiers to subjects; the pair forms the primary key, and each
 * column is also indexed alone.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index
import java.util.UUID

@Entity(
    primaryKeys = ["identifier", "subject"],
    indices = [Index(value = ["subject"]), Index(value = ["identifier"])],
)
data class DatabaseConversationParticipantCrossRef(
    val identifier: UUID,
    val subject: String
)

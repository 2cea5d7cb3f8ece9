/*
 * Room join table linking entry ids to subjects; the composite key stores each pair once, and each
 * column has its own index.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index

@Entity(
    primaryKeys = ["entryId", "subject"],
    indices = [Index(value = ["subject"]), Index(value = ["entryId"])],
)
data class DatabaseConversationEntryParticipantCrossRef(
    val entryId: String,
    val subject: String
)

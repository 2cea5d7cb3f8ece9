package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Embedded
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

/**
 * The relation matches this row's entryId against the participant's subject. The participant is
 * non-null, so a matching row must exist.
 */
internal data class DatabaseEntriesWithRelated(
    @Embedded
    val base: DatabaseEntries,
    @Relation(
        parentColumn = "entryId",
        entityColumn = "subject"
    )
    val participant: DatabaseParticipant
)

/*
 * Pairs a stored participant with its client menu, which stays null when none is attached.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenuWithRelated

internal data class DatabaseParticipantWithRelated(
    val participant: DatabaseParticipant,
    val clientMenu: DatabaseClientMenuWithRelated? = null,
)

/*
 * Converts participants between database records and CoreParticipant in both directions, with list
 * forms built on mapList. Reading a participant with its related rows also rebuilds its client
 * menu. Reading a bare record, or writing one, carries only subject, locality, app, role, context
 * and display name, so the client menu is neither set nor stored on those paths.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipantWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenuWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToClientMenuOptionItemsList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.participant.Participant

/**
 * A missing client menu stays null; otherwise the component mapper maps its option items.
 */
private fun mapClientMenu(input: DatabaseClientMenuWithRelated?): ParticipantClientMenu? {
    val clientMenu: ParticipantClientMenu? = input
        ?.let { ParticipantClientMenu(optionItems = mapDatabaseToClientMenuOptionItemsList(it.optionItems)) }
    return clientMenu
}

/**
 * Distinct JVM names are needed because both list functions erase to the same List parameter
 * signature.
 */
@JvmName("mapDatabaseParticipantRelatedToParticipantList")
internal fun mapDatabaseParticipantRelatedToParticipantList(input: List<DatabaseParticipantWithRelated>): List<CoreParticipant> =
    mapList(input) { mapToParticipant(it) }

@JvmName("mapDatabaseParticipantToParticipantList")
internal fun mapDatabaseParticipantToParticipantList(input: List<DatabaseParticipant>): List<CoreParticipant> =
    mapList(input) { mapToParticipant(it) }

/**
 * Arguments are positional, so their order must match DatabaseParticipant's constructor.
 */
internal fun mapToDatabaseParticipant(input: Participant): DatabaseParticipant =
    DatabaseParticipant(input.subject, input.isLocal, input.app, input.role, input.context, input.displayName)

internal fun mapToDatabaseParticipantList(input: List<CoreParticipant>): List<DatabaseParticipant> =
    mapList(input) { mapToDatabaseParticipant(it) }

/**
 * Positional like the writer above, so the two must list their arguments in the same order.
 */
internal fun mapToParticipant(input: DatabaseParticipant): CoreParticipant =
    CoreParticipant(input.subject, input.isLocal, input.app, input.role, input.context, input.displayName)

internal fun mapToParticipant(input: DatabaseParticipantWithRelated): CoreParticipant =
    CoreParticipant(
        subject = input.participant.subject,
        isLocal = input.participant.isLocal,
        app = input.participant.app,
        role = input.participant.role,
        context = input.participant.context,
        displayName = input.participant.displayName,
        clientMenu = mapClientMenu(input.clientMenu)
    )

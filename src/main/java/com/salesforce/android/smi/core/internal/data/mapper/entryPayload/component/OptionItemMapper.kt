/*
 * Converts option items between the network domain model and stored DatabaseOptionItem rows, in
 * both directions. Writing goes through toDatabaseOptionItem, which keeps the option id, a title
 * taken from whichever subtype carries one, a message format type and the item's list position.
 * Reading sorts rows by sortId first and then builds a client menu, title or selections item,
 * turning a missing title into an empty string.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.core.internal.data.mapper.mapListIndexed
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * Contains mapping functions for [OptionItem] and [DatabaseOptionItem] objects
 */

internal fun toClientMenuOptionItem(input: DatabaseOptionItem): TypedOptionItem.ParticipantClientMenuOptionItem {
    // Client menu items are rebuilt with no parent entry, unlike the title and selections readers
    // below, which take a parentEntryId argument.
    return TypedOptionItem.ParticipantClientMenuOptionItem(
        optionId = input.optionId,
        parentEntryId = null,
        title = input.title ?: "",
    )
}

/**
 * Fixes the format type to Selections; the two-argument list mapper at the end of the file stores
 * items under a caller-chosen format type instead.
 */
internal fun toSelectionsDatabaseOptionItem(input: OptionItem, index: Int): DatabaseOptionItem {
    return toDatabaseOptionItem(input, index, ChoicesResponseFormat.ChoicesResponseFormatType.Selections)
}

private fun toDatabaseOptionItem(
    input: OptionItem,
    index: Int,
    formatType: MessageFormat.FormatType
): DatabaseOptionItem {
    val optionId = input.optionId
    // Title items carry their title in a nested item; client menu items carry it directly
    val title =
        (input as? TypedOptionItem.TitleOptionItem)?.titleItem?.title
            ?: (input as? TypedOptionItem.ParticipantClientMenuOptionItem)?.title

    // Subtypes other than the two above arrive here with a null title, which is stored as is; the
    // readers later turn it into an empty string.
    return DatabaseOptionItem(optionId, title, formatType, index)
}

/**
 * Wraps the stored title in a DefaultTitleItem, so the nested title shape read by
 * toDatabaseOptionItem survives a round trip.
 */
private fun toTitleOptionItem(input: DatabaseOptionItem, parentEntryId: String): TypedOptionItem.TitleOptionItem {
    return TypedOptionItem.TitleOptionItem(
        optionId = input.optionId,
        parentEntryId = parentEntryId,
        titleItem = TitleItem.DefaultTitleItem(
            title = input.title ?: ""
        )
    )
}

private fun toSelectionsOptionItem(input: DatabaseOptionItem, parentEntryId: String): OptionItem.SelectionsOptionItem {
    return OptionItem.SelectionsOptionItem(
        optionId = input.optionId,
        title = input.title ?: "",
        parentEntryId = parentEntryId,
    )
}

@JvmName("mapChoicesToDatabaseOptionItemsList")
internal fun mapChoicesToDatabaseOptionItemsList(
    input: List<OptionItem>
): List<DatabaseOptionItem> {
    // Each item's zero-based position in the input list becomes its index, so a list [A, B, C] is
    // stored with indexes 0, 1 and 2.
    return input.mapListIndexed { options, index -> toSelectionsDatabaseOptionItem(options, index) }
}

@JvmName("mapDatabaseToClientMenuOptionItemsList")
internal fun mapDatabaseToClientMenuOptionItemsList(input: List<DatabaseOptionItem>):
    List<TypedOptionItem.ParticipantClientMenuOptionItem> {
    // Sorting before mapping makes output order follow sortId, not the order rows were loaded in:
    // rows with sortIds 2, 0, 1 come out ordered 0, 1, 2.
    return input.sortedBy { it.sortId }.mapList { toClientMenuOptionItem(it) }
}

@JvmName("mapDatabaseToOptionItemsList")
internal fun mapDatabaseToOptionItemsList(
    parentEntryId: String,
    input: List<DatabaseOptionItem>
): List<TypedOptionItem.TitleOptionItem> {
    return input.sortedBy { it.sortId }.mapList { toTitleOptionItem(it, parentEntryId) }
}

@JvmName("mapDatabaseToSelectionsOptionItemsList")
internal fun mapDatabaseToSelectionsOptionItemsList(
    parentEntryId: String,
    input: List<DatabaseOptionItem>
): List<OptionItem.SelectionsOptionItem> {
    // Follows the same sortId ordering as the other readers, and each resulting item is linked to
    // parentEntryId.
    return input.sortedBy { it.sortId }.mapList { toSelectionsOptionItem(it, parentEntryId) }
}

@JvmName("mapChoicesToDatabaseOptionItemsList")
internal fun mapChoicesToDatabaseOptionItemsList(
    input: List<OptionItem>,
    formatType: MessageFormat.FormatType
): List<DatabaseOptionItem> {
    // Uses the same positional indexing as the Selections variant above, but the caller chooses
    // the format type stored on every row.
    return input.mapListIndexed { options, index -> toDatabaseOptionItem(options, index, formatType) }
}

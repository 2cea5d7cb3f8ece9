/*
 * Flattens a message payload into a DatabaseMessage row keyed by the entry id, taking the text
 * from whichever content format holds it.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.message

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

internal fun mapToDatabaseMessage(entryId: String, input: EntryPayload.MessagePayload): DatabaseMessage {
    val message = input.abstractMessage
    // Only text, attachment, rich-link and choices formats carry text; any other format stores
    // null text.
    val text = when (val content = message.content) {
        is StaticContentFormat.TextFormat -> content.text
        is StaticContentFormat.AttachmentsFormat -> content.text
        is StaticContentFormat.RichLinkFormat -> content.text
        is ChoicesFormat -> content.text
        else -> null
    }
    // formatType is read from the same content object, so it matches the branch taken above, and
    // messageReason comes from the payload, not the message.
    return DatabaseMessage(
        entryId = entryId,
        messageType = message.messageType,
        formatType = message.content.formatType,
        text = text,
        inReplyToMessageId = message.inReplyToMessageId,
        messageReason = input.messageReason,
    )
}

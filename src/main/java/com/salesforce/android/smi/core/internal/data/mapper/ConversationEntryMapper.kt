/*
 * Converts conversation entries between their stored form and the domain ConversationEntry, in
 * both directions. A stored entry is an entry row plus related sender, message, reply, routing and
 * participant-change records. Reading goes through mapToCoreConversationEntry, which copies the
 * row's own fields and derives the payload, status and error through private helpers. Payload
 * building branches on entry type, then on message format type, and converts a reply only one
 * level deep. Writing keeps only the row's own fields; no payload or related records are produced,
 * and an optional outbound high watermark on the read path can show older entries as Read.
 */
package com.salesforce.android.smi.core.internal.data.mapper

import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseNetworkError
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseEntriesWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.DatabaseMessageWithRelated
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToAttachment
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToAttachmentType
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToRichLink
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToWebView
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapDatabaseToSelectionsOptionItemsList
import com.salesforce.android.smi.core.internal.util.ParserUtil
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.NetworkErrorCode
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.ConversationEntryType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.ChoicesFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.DisplayableOptionsFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat.QuickRepliesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat.ChoicesResponseFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.AttachmentsFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.StaticContentFormatType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.TextFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

/**
 * Map stored Conversation Entry to domain model
 */
internal fun mapToConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long? = null
): ConversationEntry = mapToCoreConversationEntry(input, outboundHighWatermark)

/**
 * Throws when the related record required by the entry type is missing, because toEntryPayload
 * throws. With a null watermark, status is copied from the stored row unchanged.
 */
internal fun mapToCoreConversationEntry(
    input: DatabaseConversationEntryWithRelated,
    outboundHighWatermark: Long? = null
) = CoreConversationEntry(
    senderDisplayName = input.conversationEntry.senderDisplayName,
    conversationId = input.conversationEntry.conversationId,
    sender = mapToParticipant(input.sender),
    payload = input.toEntryPayload(),
    entryType = input.conversationEntry.entryType,
    identifier = input.conversationEntry.identifier,
    transcriptedTimestamp = input.conversationEntry.transcriptedTimestamp,
    timestamp = input.conversationEntry.timestamp,
    status = resolveStatus(input.conversationEntry, outboundHighWatermark),
    error = resolveNetworkError(input.conversationEntry)
)

private fun resolveStatus(
    conversationEntry: DatabaseConversationEntry,
    outboundHighWatermark: Long?,
): ConversationEntryStatus {
    // Entries transcripted at or before the outbound high watermark count as read.
    return outboundHighWatermark?.let {
        // Worked example: with a watermark of 1000, an entry transcripted at 900 or 1000 becomes
        // Read, while one at 1100 keeps its stored status. A null transcriptedTimestamp compares
        // as not true, so that entry also keeps its stored status.
        if (conversationEntry.transcriptedTimestamp?.let { timestamp -> timestamp <= outboundHighWatermark } == true) {
            ConversationEntryStatus.Read
        } else {
            conversationEntry.status
        }
    } ?: conversationEntry.status
}

private fun resolveNetworkError(
    conversationEntry: DatabaseConversationEntry,
): NetworkError? {
    // With no stored error row the result is null whatever the status, so only rows written with
    // status Error (see mapToDatabaseConversationEntry) produce an error here.
    val error = conversationEntry.error ?: return null
    // The second let is not null-safe, so it also runs when errorCode is null. The code is then
    // null and falls to the else branch as a GeneralError. Every branch copies the stored message
    // and code unchanged.
    return error.errorCode?.let { NetworkErrorCode.fromValue(it.toInt()) }.let { code ->
        when (code) {
            // The numeric limit is not stored separately; it is parsed back out of the error
            // message text.
            NetworkErrorCode.FileSizeLimitError -> NetworkError.FileSizeLimitError(
                message = error.errorMessage,
                code = error.errorCode,
                fileSizeLimit = ParserUtil.parseFileSizeLimit(error.errorMessage)
            )
            NetworkErrorCode.UnsupportedFileTypeError -> NetworkError.UnsupportedFileTypeError(
                message = error.errorMessage,
                code = error.errorCode
            )
            NetworkErrorCode.PreconditionFailedError -> NetworkError.PreconditionFailedError(
                message = error.errorMessage,
                code = error.errorCode
            )
            NetworkErrorCode.ExpectationFailedError -> NetworkError.ExpectationFailedError(
                message = error.errorMessage,
                code = error.errorCode
            )
            else -> NetworkError.GeneralError(
                message = error.errorMessage,
                code = error.errorCode
            )
        }
    }
}

/**
 * Each branch yields null when its related record was not loaded, and so does any unlisted entry
 * type. The trailing elvis turns that null into an exception naming the type. Callers must
 * therefore load the related data that matches entryType before mapping.
 */
private fun DatabaseConversationEntryWithRelated.toEntryPayload(): EntryPayload {
    return when (conversationEntry.entryType) {
        ConversationEntryType.Message -> {
            // This entry's identifier is passed down so that choice option items are keyed by it
            // rather than by the message's own entryId.
            abstractMessage?.let {
                EntryPayload.MessagePayload(
                    id = conversationEntry.entryId,
                    abstractMessage = it.toMessage(reply, conversationEntry.identifier),
                    messageReason = it.base.messageReason
                )
            }
        }
        ConversationEntryType.RoutingResult -> {
            // A missing estimated wait time is replaced by a default EstimatedWaitTime instead of
            // staying null.
            routingResult?.let {
                EntryPayload.RoutingResultPayload(
                    id = it.id,
                    recordId = it.recordId,
                    routingType = it.routingType,
                    failureType = it.failureType,
                    failureReason = it.failureReason,
                    estimatedWaitTime = it.estimatedWaitTime ?: EstimatedWaitTime()
                )
            }
        }
        ConversationEntryType.RoutingWorkResult -> {
            routingWorkResult?.let {
                EntryPayload.RoutingWorkResultPayload(
                    id = it.id,
                    workType = it.workType,
                )
            }
        }
        ConversationEntryType.ParticipantChanged -> {
            // Participant changes come from the related entries list, not from a single record. A
            // null list makes the whole mapping throw.
            entries?.toParticipantChangedPayload(
                entryId = conversationEntry.entryId
            )
        }
        else -> null
    } ?: throw Exception("Entries missing for entry type: ${conversationEntry.entryType}")
}

/**
 * The reply is converted with neither its own reply nor a parent identifier. Nesting therefore
 * stops at one level, and a reply's choices are keyed by the reply's entryId.
 */
private fun DatabaseMessageWithRelated.toMessage(
    reply: DatabaseMessageWithRelated? = null,
    parentEntryIdentifier: String? = null
): Message = when (val formatType = base.formatType) {
    is StaticContentFormatType -> {
        Message.StaticContentMessage(
            id = base.entryId,
            inReplyToMessageId = base.inReplyToMessageId,
            content = when (formatType) {
                // Plain text falls back to an empty string, whereas attachment messages keep a
                // null text as null.
                StaticContentFormatType.Text -> TextFormat(text = base.text ?: "")
                StaticContentFormatType.Attachments -> AttachmentsFormat(
                    text = base.text,
                    attachments = attachment?.let { listOf(mapToAttachment(it)) } ?: emptyList(),
                    attachmentType = attachment?.mimeType?.let { mapToAttachmentType(it) }
                        ?: AttachmentType.Unknown
                )
                // RichLink and WebView need their related record and throw if it is missing,
                // unlike text and attachments, which fall back to defaults.
                StaticContentFormatType.RichLink -> richLink?.let { mapToRichLink(it, base.text ?: "") }
                    ?: throw Exception("Could not deserialize RichLink payload for entry: ${base.entryId}")
                StaticContentFormatType.WebView -> webView?.let { mapToWebView(it) }
                    ?: throw Exception("Could not deserialize WebView payload for entry: ${base.entryId}")
            },
            reply = reply?.toMessage()
        )
    }
    is ChoicesFormatType -> {
        Message.ChoicesMessage(
            id = base.entryId,
            inReplyToMessageId = base.inReplyToMessageId,
            content = when (formatType) {
                // Missing choices give an empty option list. Option items are keyed by the parent
                // entry identifier when given, else by this message's entryId; buttons below use
                // the same rule.
                ChoicesFormatType.QuickReplies -> QuickRepliesFormat(
                    optionItems = choices?.let { mapDatabaseToOptionItemsList(parentEntryIdentifier ?: base.entryId, it) } ?: emptyList(),
                    text = base.text ?: ""
                )
                ChoicesFormatType.Buttons -> DisplayableOptionsFormat(
                    optionItems = choices?.let { mapDatabaseToOptionItemsList(parentEntryIdentifier ?: base.entryId, it) } ?: emptyList(),
                    text = base.text ?: ""
                )
            },
            reply = reply?.toMessage()
        )
    }
    is ChoicesResponseFormatType -> {
        Message.ChoicesResponseMessage(
            id = base.entryId,
            inReplyToMessageId = base.inReplyToMessageId,
            content = when (formatType) {
                // Selections are keyed by the message's own entryId and ignore
                // parentEntryIdentifier, unlike the choice formats above.
                ChoicesResponseFormatType.Selections -> ChoicesResponseFormat.ChoicesResponseSelectionsFormat(
                    selectedOptions = choices?.let { mapDatabaseToSelectionsOptionItemsList(base.entryId, it) } ?: emptyList()
                )
            },
            reply = reply?.toMessage()
        )
    }
}

/**
 * Each related row becomes one ParticipantChangedEntry, with its participant mapped and operation
 * and display name copied from the row. The payload id is the owning entry's entryId.
 */
private fun List<DatabaseEntriesWithRelated>.toParticipantChangedPayload(
    entryId: String,
): EntryPayload.ParticipantChangedPayload {
    return EntryPayload.ParticipantChangedPayload(
        id = entryId,
        entries = mapList { entry ->
            ParticipantChangedEntry(
                participant = mapToParticipant(entry.participant),
                operation = entry.base.operation,
                displayName = entry.base.displayName
            )
        }
    )
}

/**
 * Map domain model to stored model
 */
internal fun mapToDatabaseConversationEntryList(
    input: List<ConversationEntry>
) = input.mapList { mapToDatabaseConversationEntry(it) }

/**
 * Rows are marked dirty by default. transcriptedTimestamp is stored only for CoreConversationEntry
 * inputs; any other ConversationEntry stores null, which later blocks the watermark from marking
 * it Read.
 */
internal fun mapToDatabaseConversationEntry(
    input: ConversationEntry,
    isDirty: Boolean = true,
) = DatabaseConversationEntry(
    senderDisplayName = input.senderDisplayName,
    conversationId = input.conversationId,
    identifier = input.identifier,
    entryType = input.entryType,
    transcriptedTimestamp = (input as? CoreConversationEntry)?.transcriptedTimestamp,
    timestamp = input.timestamp,
    status = input.status,
    error = if (input.status == ConversationEntryStatus.Error) {
        // Both message and code may be null here if the entry has Error status but no error
        // object. A row is still written, and on read it becomes a GeneralError.
        DatabaseNetworkError(input.error?.message, input.error?.code)
    } else {
        // For any non-Error status the stored error is dropped, so resolveNetworkError returns
        // null when the entry is read back.
        null
    },
    isDirty = isDirty
)

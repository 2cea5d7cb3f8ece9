/*
 * Models a conversation's message as one of three data classes: static content, offered choices,
 * or a response to choices. All three share id, reply, channel and routing fields through the
 * sealed base. Code can read those fields without knowing the kind, and branch on the subclass or
 * on messageType when it needs the content, whose format type each subclass narrows.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/** A message of a conversation; [reply] is the message it answers, when known. */
sealed class Message {
    abstract val id: String
    /**
     * Only the id is stored here; reply may hold the message object itself, and nothing here keeps
     * the two consistent.
     */
    abstract val inReplyToMessageId: String?
    abstract val content: MessageFormat
    abstract val reply: Message?
    abstract val channelAddressIdentifier: String?
    abstract val routingAttributes: Map<String, Any>?
    abstract val messageType: ConversationEntryMessageType
    /**
     * This var and userId live in the base body, outside the data constructors, so the subclasses'
     * equals, hashCode, toString and copy ignore them and a copy starts with null.
     */
    var isNewMessagingSession: Boolean? = null
    var userId: String? = null

    data class StaticContentMessage(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        override val content: StaticContentFormat,
        override val reply: Message? = null,
        override val channelAddressIdentifier: String? = null,
        override val routingAttributes: Map<String, Any>? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.StaticContentMessage
    }

    data class ChoicesMessage(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        override val content: ChoicesFormat,
        override val reply: Message? = null,
        override val channelAddressIdentifier: String? = null,
        override val routingAttributes: Map<String, Any>? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.ChoicesMessage
    }

    data class ChoicesResponseMessage(
        override val id: String,
        override val inReplyToMessageId: String? = null,
        override val content: ChoicesResponseFormat,
        override val reply: Message? = null,
        override val channelAddressIdentifier: String? = null,
        override val routingAttributes: Map<String, Any>? = null,
    ) : Message() {
        override val messageType = ConversationEntryMessageType.ChoicesResponseMessage
    }

    /**
     * Constant names equal the subclass names, and RestService sends the StaticContentMessage name
     * as a literal messageType string.
     */
    enum class ConversationEntryMessageType {
        StaticContentMessage,
        ChoicesMessage,
        ChoicesResponseMessage,
    }
}

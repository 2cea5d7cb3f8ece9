/*
 * Each subclass carries one entry kind's data and sets its entryType in its body. Because that
 * property sits outside the constructor, data-class equals, hashCode, toString and copy ignore it.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.EstimatedWaitTime
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingFailureType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing.RoutingWorkType

/** What a conversation entry carries, one kind per [ConversationEntryType]. */
sealed class EntryPayload {
    abstract val id: String
    /**
     * Declared as a var, so holders can change a payload's type after construction; copy() resets
     * it to the subclass's default.
     */
    abstract var entryType: ConversationEntryType

    data class MessagePayload(
        override val id: String,
        val abstractMessage: Message,
        val messageReason: MessageReason? = null,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.Message
    }

    /**
     * The generic typing payload carries a start time, while the started and stopped payloads each
     * carry a single timestamp.
     */
    data class TypingIndicatorPayload(override val id: String, val startedTimestamp: Long) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.TypingIndicator
    }

    data class TypingStartedIndicatorPayload(override val id: String, val timestamp: Long) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.TypingStartedIndicator
    }

    data class TypingStoppedIndicatorPayload(override val id: String, val timestamp: Long) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.TypingStoppedIndicator
    }

    /**
     * acknowledgedConversationEntryIdentifier names the acknowledged entry; the delivery and read
     * payloads share fields and differ only in entryType.
     */
    data class AcknowledgeDeliveryPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.DeliveryAcknowledgement
    }

    data class AcknowledgeReadPayload(
        override val id: String,
        val acknowledgedConversationEntryIdentifier: String,
        val acknowledgementTimestamp: Long,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.ReadAcknowledgement
    }

    /**
     * entries is a var constructor property, so it can be replaced after construction and still
     * takes part in equality.
     */
    data class ParticipantChangedPayload(
        override val id: String,
        var entries: List<ParticipantChangedEntry>,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.ParticipantChanged
    }

    data class RoutingResultPayload(
        override val id: String,
        val recordId: String,
        val failureType: RoutingFailureType,
        val routingType: RoutingType,
        val failureReason: String,
        val estimatedWaitTime: EstimatedWaitTime,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.RoutingResult
        /**
         * Computed once at construction as whether estimatedWaitTimeInSeconds is non-null. It sits
         * outside the constructor, so equality ignores it and copy() recomputes it.
         */
        var isEwtAvailable: Boolean = estimatedWaitTime.estimatedWaitTimeInSeconds != null
    }

    data class RoutingWorkResultPayload(
        override val id: String,
        val workType: RoutingWorkType,
    ) : EntryPayload() {
        override var entryType: ConversationEntryType = ConversationEntryType.RoutingWorkResult
    }
}

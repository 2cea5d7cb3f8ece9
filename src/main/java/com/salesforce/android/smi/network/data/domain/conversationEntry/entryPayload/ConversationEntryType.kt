/*
 * Names each kind of conversation entry; each EntryPayload subclass sets one of these as its
 * entryType.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class ConversationEntryType {
    Message,
    TypingIndicator,
    TypingStartedIndicator,
    TypingStoppedIndicator,
    DeliveryAcknowledgement,
    ReadAcknowledgement,
    ParticipantChanged,
    RoutingResult,
    RoutingWorkResult,
}

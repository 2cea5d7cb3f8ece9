/*
 * Events reach the app through InternalCoreClient's shared flow. Each conversation client narrows
 * that flow to the ConversationEvents of its own conversation.
 */
package com.salesforce.android.smi.core.events

import com.salesforce.android.smi.core.data.domain.conversationEntry.entryPayload.event.typing.TypingIndicatorStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry

/** What the SDK tells the app about as it happens. */
sealed interface CoreEvent {

    /** Something that happened in one conversation. */
    sealed interface ConversationEvent : CoreEvent {
        /**
         * Every conversation event carries an entry. The entry's conversationId is what
         * InternalConversationClient matches to route the event.
         */
        val conversationEntry: ConversationEntry

        /** A new or updated entry. */
        data class Entry(override val conversationEntry: ConversationEntry) : ConversationEvent

        /** A participant started or stopped typing. */
        data class TypingIndicator(
            override val conversationEntry: ConversationEntry,
            val status: TypingIndicatorStatus,
        ) : ConversationEvent
    }
}

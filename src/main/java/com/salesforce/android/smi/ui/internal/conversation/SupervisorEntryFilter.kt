package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantChangedEntry

/**
 * Filter out any [ParticipantChangedEntry] where the participant role is "Supervisor"
 *
 * Returns false if no entries remain after filtering.
 */
internal class SupervisorEntryFilter : Function1<ConversationEntry, Boolean> {
    override fun invoke(entry: ConversationEntry): Boolean {
        return when (val payload = entry.payload) {
            is EntryPayload.ParticipantChangedPayload -> {
                // Mutates the payload in place, so the entry keeps the filtered list after this
                // check. Running it again removes nothing more.
                payload.entries = payload.entries.filterNot { it.participant.role == "Supervisor" }
                // False only when every entry was a Supervisor change, or the list was empty to
                // begin with.
                payload.entries.isNotEmpty()
            }
            else -> true
        }
    }
}

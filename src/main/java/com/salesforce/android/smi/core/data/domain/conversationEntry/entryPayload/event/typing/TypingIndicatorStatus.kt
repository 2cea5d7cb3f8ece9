/*
 * Whether a participant began or ended typing, as carried by a TypingIndicator event.
 */
package com.salesforce.android.smi.core.data.domain.conversationEntry.entryPayload.event.typing

enum class TypingIndicatorStatus {
    Started,
    Stopped,
}

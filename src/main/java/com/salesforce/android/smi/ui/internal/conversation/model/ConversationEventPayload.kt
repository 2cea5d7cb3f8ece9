/*
 * Sealed set of view-event payloads; its one case carries the ownerId for a message retry alert.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

/**
 * Payloads for view events.
 */
internal sealed class ConversationEventPayload {
    class OpenMessageRetryAlert(val ownerId: String) : ConversationEventPayload()
}

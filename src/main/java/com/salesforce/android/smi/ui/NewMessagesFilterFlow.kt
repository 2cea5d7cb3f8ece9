/*
 * Exposes a badge-state flow that yields only the NewMessages values from its source, with the
 * filtering done while the flow is collected.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used for filtering accessibility announcements.
 */
private class NewMessagesFilterFlow(
    private val source: Flow<NotificationBadgeState>
) : Flow<NotificationBadgeState> {

    override suspend fun collect(collector: FlowCollector<NotificationBadgeState>) {
        // Each collect starts a fresh collection of the source, routed through a new
        // NewMessagesFilterCollector.
        source.collect(NewMessagesFilterCollector(collector))
    }
}

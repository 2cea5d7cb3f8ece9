/*
 * Wraps a downstream collector and passes on only the NewMessages badge state, dropping every
 * other state it receives.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import kotlinx.coroutines.flow.FlowCollector

internal class NewMessagesFilterCollector(
    private val collector: FlowCollector<NotificationBadgeState>
) : FlowCollector<NotificationBadgeState> {

    /**
     * Suspends until the downstream collector has handled a forwarded value.
     */
    override suspend fun emit(value: NotificationBadgeState) {
        if (value == NotificationBadgeState.NewMessages) {
            collector.emit(value)
        }
    }
}

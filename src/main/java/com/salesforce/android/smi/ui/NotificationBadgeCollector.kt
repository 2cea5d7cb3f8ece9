package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Any time there is a new badge state we announce it for accessibility.
 */
internal class NotificationBadgeCollector(
    private val fragment: ConversationFragment,
) : FlowCollector<NotificationBadgeState> {

    /**
     * Each emission is announced as received; this collector does no deduplication or filtering
     * itself.
     */
    override suspend fun emit(value: NotificationBadgeState) {
        fragment.announceForAccessibility(value)
    }
}

package com.salesforce.android.smi.ui.internal.conversation

import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * Combine different flows of information to generate the transformed [NotificationBadgeState] that determines
 * the current state of a badge
 */
internal class BadgeStateCombiner {

    fun combine(
        shouldDisplayUIProvidedBadge: Boolean,
        typingIndicators: UIConversationEntry.TypingIndicator?,
        hasNewMessagesInAppBackground: Boolean
    ): NotificationBadgeState {
        // Order sets precedence. A disabled badge wins over everything, and typing wins over new
        // messages. A null typing indicator counts as inactive.
        return when {
            !shouldDisplayUIProvidedBadge -> NotificationBadgeState.None
            typingIndicators?.isActive == true -> NotificationBadgeState.Typing
            hasNewMessagesInAppBackground -> NotificationBadgeState.NewMessages
            else -> NotificationBadgeState.None
        }
    }
}

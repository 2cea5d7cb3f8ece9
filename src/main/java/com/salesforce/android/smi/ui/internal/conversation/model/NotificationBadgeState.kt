package com.salesforce.android.smi.ui.internal.conversation.model

/**
 * Notification badge state types.
 */
enum class NotificationBadgeState {
    /**
     * Reordering these constants changes their ordinals and compareTo results.
     */
    None,
    NewMessages,
    Typing
}

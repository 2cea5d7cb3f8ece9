package com.salesforce.android.smi.ui.internal.conversation.model

/**
 * A tagging interface to identify that
 * this is a UI item that will be presented
 * as an item through Conversation View List
 */
internal sealed interface UIItem {
    val itemId: String
    val openedTimestamp: Long
    /**
     * UIConversationEntry gets this from the ConversationEntry it delegates to.
     */
    val timestamp: Long
}

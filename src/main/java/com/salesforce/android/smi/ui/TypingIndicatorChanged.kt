/*
 * Treats two typing indicators as equal when their isActive flags match, and two nulls also match.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal val typingIndicatorEquivalence = { old: UIConversationEntry.TypingIndicator?, new: UIConversationEntry.TypingIndicator? ->
    old?.isActive == new?.isActive
}

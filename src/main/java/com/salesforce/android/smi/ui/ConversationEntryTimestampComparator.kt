/*
 * Orders conversation entries chronologically by comparing their timestamps.
 */
package com.salesforce.android.smi.ui

import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * Orders [UIConversationEntry]s by [UIConversationEntry.timestamp]; null entries come first.
 */
internal class ConversationEntryTimestampComparator : Comparator<UIConversationEntry?> {
    override fun compare(old: UIConversationEntry?, new: UIConversationEntry?): Int {
        // compareValues ranks null lowest, so two null entries compare as 0.
        return compareValues(old?.timestamp, new?.timestamp)
    }

}

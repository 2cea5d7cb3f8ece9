/*
 * Numbers the pre-chat screen modes; fromInt throws NoSuchElementException for an unmatched
 * number.
 */
package com.salesforce.android.smi.ui.internal.prechat

internal enum class PreChatFragmentState(val value: Int) {
    ConversationStart(0),
    SessionStart(1),
    SubmissionReceipt(2);

    companion object {
        fun fromInt(value: Int) = values().first { it.value == value }
    }
}

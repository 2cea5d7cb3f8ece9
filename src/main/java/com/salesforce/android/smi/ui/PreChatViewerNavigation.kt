package com.salesforce.android.smi.ui

import androidx.navigation.fragment.findNavController
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.prechat.PreChatFragmentState
import com.salesforce.android.smi.ui.internal.util.safeNavigate

/**
 * Shows the pre-chat viewer dialog with the given pre-chat fields, omitting any
 * the end user left blank.
 */
internal suspend fun ConversationFragment.openPreChatViewer(fields: List<PreChatField>?) {
    // A null or empty list opens nothing, yet fields that are all blank still open an empty
    // viewer.
    if (!fields.isNullOrEmpty()) {
        // The dialog always opens in the SubmissionReceipt state, with only fields whose userInput
        // is non-blank.
        findNavController().safeNavigate(
            ConversationFragmentDirections.actionConversationFragmentToPreChatViewerDialog(
                configuration,
                fields.filter { it.userInput.isNotBlank() }.toTypedArray(),
                PreChatFragmentState.SubmissionReceipt.value
            )
        )
    }
}

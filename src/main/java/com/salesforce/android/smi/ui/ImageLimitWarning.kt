/*
 * Warns the user with a toast when the view model reports that the image attachment limit has been
 * reached.
 */
package com.salesforce.android.smi.ui

internal suspend fun ConversationFragment.warnImageAttachmentLimit() {
    val viewModel = conversationViewModel

    if (viewModel.imageAttachmentLimitReached()) {
        val reachedAttachmentLimitMessage =
            requireContext().getString(R.string.smi_alert_attachment_limit_reached)
        showToast(reachedAttachmentLimitMessage)
    }
}

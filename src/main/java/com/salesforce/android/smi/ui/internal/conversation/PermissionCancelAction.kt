/*
 * No-argument callback that forwards to the view model's onPermissionCancel.
 */
package com.salesforce.android.smi.ui.internal.conversation

internal class PermissionCancelAction(
    private val viewModel: ConversationViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.onPermissionCancel()
    }
}

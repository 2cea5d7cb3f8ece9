/*
 * No-argument callback that forwards to the view model's onPermissionSettings.
 */
package com.salesforce.android.smi.ui.internal.conversation

internal class PermissionSettingsAction(
    private val viewModel: ConversationViewModel
) : () -> Unit {

    override fun invoke() {
        viewModel.onPermissionSettings()
    }
}

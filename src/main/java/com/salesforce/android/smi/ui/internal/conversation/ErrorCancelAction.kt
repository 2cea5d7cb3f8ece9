/*
 * A no-argument callback that forwards to the view model's onErrorCancel.
 */
package com.salesforce.android.smi.ui.internal.conversation

internal class ErrorCancelAction(
    private val viewModel: ConversationViewModel
) : () -> Unit {

    override fun invoke() = viewModel.onErrorCancel()

}

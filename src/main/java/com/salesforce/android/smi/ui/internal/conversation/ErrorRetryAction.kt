/*
 * A no-argument callback that forwards to the view model's onErrorRetry.
 */
package com.salesforce.android.smi.ui.internal.conversation

internal class ErrorRetryAction(
    private val viewModel: ConversationViewModel
) : () -> Unit {

    override fun invoke() = viewModel.onErrorRetry()

}

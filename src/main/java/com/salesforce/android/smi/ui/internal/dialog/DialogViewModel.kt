/*
 * Gives the dialog's two buttons a target; DefaultDialogViewModel fills it with two lambdas.
 */
package com.salesforce.android.smi.ui.internal.dialog

/** What the two buttons of an in-screen dialog do. */
internal interface DialogViewModel {
    fun onPositiveButtonClick()
    fun onNegativeButtonClick()
}

/**
 * Each click calls its lambda directly, so the caller decides what each button does.
 */
internal class DefaultDialogViewModel(
    private val positiveButtonAction: () -> Unit,
    private val negativeButtonAction: () -> Unit,
) : DialogViewModel {
    override fun onPositiveButtonClick() = positiveButtonAction()
    override fun onNegativeButtonClick() = negativeButtonAction()
}

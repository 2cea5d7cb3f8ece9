/*
 * Lets a layout set a dialog's texts and its button actions on an SMIDialogView through two
 * attributes.
 */
package com.salesforce.android.smi.ui.internal.dialog

import androidx.databinding.BindingAdapter

internal object DialogBindingAdapters {

    /** Puts the config's texts and the view model's actions on the dialog. */
    @BindingAdapter(value = ["dialogConfig", "dialogViewModel"])
    @JvmStatic
    fun bindTextAndActions(view: SMIDialogView, config: DialogConfig?, viewModel: DialogViewModel?) {
        view.binding.dialogConfig = config
        view.binding.viewModel = viewModel
        // Applies both variables to the inner layout now rather than at the next frame.
        view.binding.executePendingBindings()
    }
}

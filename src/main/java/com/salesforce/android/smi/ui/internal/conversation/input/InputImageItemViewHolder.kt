/*
 * Wraps one inflated image-row layout whose data-binding variables are set per row. The adapter
 * calls from to create a holder, then bind to hand it the shared view model and one file.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiInputImageItemBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import java.io.File

/**
 * A [RecyclerView.ViewHolder] for an input image item.
 */
internal class InputImageItemViewHolder private constructor(private val binding: SmiInputImageItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        viewModel: ConversationViewModel,
        file: File
    ) {
        binding.viewModel = viewModel
        binding.file = file
        // Applies the new variables at once instead of on the next frame, so a recycled row does
        // not briefly show the previous file.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): InputImageItemViewHolder {
            // attachToParent is false because RecyclerView attaches the row view itself.
            val binding =
                SmiInputImageItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return InputImageItemViewHolder(binding)
        }
    }
}

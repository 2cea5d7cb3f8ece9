/*
 * Shows the pre-chat submission card as a RecyclerView row. Unlike the entry rows, it binds only
 * the view model, so everything the card displays comes from view-model state that the layout
 * reads.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiPrechatSubmissionCardBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel

internal class PreChatSubmissionCardViewHolder private constructor(
    private val binding: SmiPrechatSubmissionCardBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(viewModel: ConversationViewModel) {
        with(binding) {
            this.viewModel = viewModel
            // Forces the binding to evaluate now, so the card is current as soon as bind returns.
            executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): PreChatSubmissionCardViewHolder {
            return PreChatSubmissionCardViewHolder(
                binding = SmiPrechatSubmissionCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

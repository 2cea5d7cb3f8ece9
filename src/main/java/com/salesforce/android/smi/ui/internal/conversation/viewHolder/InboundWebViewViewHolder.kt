/*
 * Shows an inbound web-view entry as a RecyclerView row using data binding. Rows can be built only
 * through from, because the constructor is private. Each bind pushes the entry and the view model
 * into the layout's binding variables.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiInboundWebViewBinding
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class InboundWebViewViewHolder private constructor(
    private val binding: SmiInboundWebViewBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(item: UIConversationEntry.InboundWebView, viewModel: ConversationViewModel) {
        with(binding) {
            inboundWebView = item
            this.viewModel = viewModel
            // Evaluates the bindings now rather than on the next frame, so a recycled row does not
            // briefly show the previous entry.
            executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): InboundWebViewViewHolder {
            return InboundWebViewViewHolder(
                binding = SmiInboundWebViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

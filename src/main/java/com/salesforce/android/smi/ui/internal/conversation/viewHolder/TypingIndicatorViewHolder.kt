/*
 * Shows a typing-indicator entry as a RecyclerView row. from inflates the layout, and bind assigns
 * the entry to the binding variable that the layout reads.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiTypingIndicatorBinding
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class TypingIndicatorViewHolder private constructor(
    private val binding: SmiTypingIndicatorBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(typingIndicator: UIConversationEntry.TypingIndicator) {
        binding.typingIndicator = typingIndicator
        // Evaluates the bindings right away instead of waiting for the next frame, so a reused row
        // does not flash stale content.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): TypingIndicatorViewHolder {
            return TypingIndicatorViewHolder(
                binding = SmiTypingIndicatorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

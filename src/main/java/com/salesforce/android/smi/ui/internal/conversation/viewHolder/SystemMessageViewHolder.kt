/*
 * Shows a system message row for any conversation entry type. bind accepts the base
 * UIConversationEntry and leaves the layout's binding expressions to choose what to display. from
 * inflates the layout, and getItemView returns the row's root view.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiSystemMessageBinding
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class SystemMessageViewHolder private constructor(
    private val binding: SmiSystemMessageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun getItemView(): View {
        return itemView
    }

    fun bind(item: UIConversationEntry) {
        binding.item = item
        // Applies the bindings immediately so the recycled row shows the new entry.
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): SystemMessageViewHolder {
            return SystemMessageViewHolder(
                binding = SmiSystemMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

/*
 * Wraps one search result row whose layout reads its content through data binding. from inflates
 * the row without attaching it to the parent, as RecyclerView requires. bind then hands the row
 * both the view model and the entry.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiMessageSearchBinding
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/**
 * View Holder for the Message Search. Inflates the [SmiMessageSearchBinding].
 */
internal class MessageSearchViewHolder private constructor(private val binding: SmiMessageSearchBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * executePendingBindings applies the new values right away instead of waiting for the next
     * frame, so a recycled row shows the new entry before it is measured.
     */
    fun bind(viewModel: MessageSearchViewModel, item: UIConversationEntry.MessageSearch) {
        binding.viewModel = viewModel
        binding.messageSearch = item
        binding.executePendingBindings()
    }

    fun getItemView():View{
        return itemView
    }

    companion object {
        fun from(parent: ViewGroup) =
            SmiMessageSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run { MessageSearchViewHolder(this) }
    }
}

/*
 * Wraps one recent search row whose layout reads the term, its position and the view model through
 * data binding. from inflates the row without attaching it to the parent.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiRecentSearchItemBinding
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel

/** View Holder for the recent search list.
 */
internal class RecentSearchViewHolder private constructor(private val binding: SmiRecentSearchItemBinding) : RecyclerView.ViewHolder(binding.root) {

    /**
     * SearchHistoryListAdapter passes the row position as index, which matches the term's place in
     * its list. The bindings are applied at once, so a recycled row never shows a stale term.
     */
    fun bind(index: Int,text: String, viewModel: MessageSearchViewModel) {
        binding.index = index
        binding.text = text
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    fun getItemView():View{
        return itemView
    }

    companion object {
        fun from(parent: ViewGroup) =
            SmiRecentSearchItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                .run { RecentSearchViewHolder(this) }
    }
}

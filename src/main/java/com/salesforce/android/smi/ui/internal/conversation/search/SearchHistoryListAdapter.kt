/*
 * Shows a list of recent search terms with one RecentSearchViewHolder per entry, all of a single
 * view type. The adapter keeps the list it is given.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.internal.conversation.MessageSearchViewModel

/**
 * Adapter for [RecentSearchViewHolder].
 */
internal class SearchHistoryListAdapter(
    val viewModel: MessageSearchViewModel,
    val searchHistoryList: List<String>
) : RecyclerView.Adapter<RecentSearchViewHolder>() {

    override fun getItemCount(): Int {
        return searchHistoryList.size

    }

    override fun onBindViewHolder(holder: RecentSearchViewHolder, position: Int) {
        // The position doubles as the term's index in searchHistoryList and is passed to the row
        // together with the view model.
        holder.bind(position,searchHistoryList[position], viewModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentSearchViewHolder {
        return RecentSearchViewHolder.from(parent)
    }
}

/*
 * Adapter for the attachment strip that gives every row an image holder, bound with the shared
 * view model and the file at that position. The companion object supplies the diff callback.
 */
package com.salesforce.android.smi.ui.internal.conversation.input

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import java.io.File

internal class InputItemListAdapter(
    val viewModel: ConversationViewModel,
    val attachmentItem: List<File>
) : ListAdapter<File, RecyclerView.ViewHolder>(Companion) {

    /**
     * Indexes attachmentItem rather than the submitted list, so the two lists must stay the same.
     * The cast holds because onCreateViewHolder only makes image holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InputImageItemViewHolder).bind(viewModel, attachmentItem[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return InputImageItemViewHolder.from(parent)
    }

    companion object : DiffUtil.ItemCallback<File>() {
        override fun areItemsTheSame(oldItem: File, newItem: File): Boolean {
            // Identity check: two separately built File objects with the same path count as
            // different items.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: File, newItem: File): Boolean {
            // Contents are compared by file name only, so a changed file with an unchanged name is
            // not rebound.
            return oldItem.name == newItem.name
        }
    }
}

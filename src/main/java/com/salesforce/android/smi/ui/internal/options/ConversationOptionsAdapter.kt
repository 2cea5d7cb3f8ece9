/*
 * Shows client menu options as buttons and diffs them by optionId, so an update redraws only the
 * rows that changed.
 */
package com.salesforce.android.smi.ui.internal.options

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem
import com.salesforce.android.smi.ui.databinding.SmiOptionsMenuButtonBinding

/** One button per client menu option; a tap goes to [ConversationOptionsViewModel.selectMenuOption]. */
internal class ConversationOptionsAdapter(
    private val viewModel: ConversationOptionsViewModel,
) : ListAdapter<ParticipantClientMenuOptionItem, ConversationOptionsAdapter.OptionViewHolder>(Companion) {

    class OptionViewHolder(val binding: SmiOptionsMenuButtonBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        OptionViewHolder(SmiOptionsMenuButtonBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        val item = getItem(position)
        /**
         * The view model is set on every bind, not only on creation, so recycled rows always have
         * it.
         */
        holder.binding.viewModel = viewModel
        holder.binding.optionItem = item
        holder.binding.title = item.title
        /**
         * Applies the new item at once, so a recycled row never shows the previous option for a
         * frame.
         */
        holder.binding.executePendingBindings()
    }

    companion object : DiffUtil.ItemCallback<ParticipantClientMenuOptionItem>() {
        /**
         * The same optionId means the same row, so duplicate ids in one list would be treated by
         * the diff as a single item.
         */
        override fun areItemsTheSame(oldItem: ParticipantClientMenuOptionItem, newItem: ParticipantClientMenuOptionItem) =
            oldItem.optionId == newItem.optionId

        override fun areContentsTheSame(oldItem: ParticipantClientMenuOptionItem, newItem: ParticipantClientMenuOptionItem) =
            oldItem == newItem
    }
}

/*
 * Shows a participant-changed entry as a RecyclerView row. from inflates the layout, bind assigns
 * the entry to the binding and evaluates it at once, and getItemView hands out the row's root
 * view.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.ui.databinding.SmiParticipantChangedBinding
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal class ParticipantChangedViewHolder private constructor(
    private val binding: SmiParticipantChangedBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun getItemView(): View {
        return itemView
    }

    fun bind(item: UIConversationEntry.ParticipantChanged) {
        binding.participantChanged = item
        binding.executePendingBindings()
    }

    companion object {
        fun from(parent: ViewGroup): ParticipantChangedViewHolder {
            // Inflated with attachToParent false because RecyclerView adds the row view to the
            // list itself.
            return ParticipantChangedViewHolder(
                binding = SmiParticipantChangedBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}

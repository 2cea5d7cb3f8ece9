/*
 * Renders a placeholder conversation entry row. `from` builds the holder, and `bind` sets which
 * side of the conversation the placeholder sits on.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiEntryPlaceholderBinding
import java.util.Random

internal class EntryPlaceholderViewHolder private constructor(
    private val binding: SmiEntryPlaceholderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): EntryPlaceholderViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiEntryPlaceholderBinding.inflate(layoutInflater, parent, false)
            return EntryPlaceholderViewHolder(binding)
        }
    }

    /**
     * With no argument, each call picks inbound or outbound at random, so a run of placeholders is
     * spread unpredictably across both sides.
     */
    fun bind(isInbound: Boolean = Random().nextBoolean()) {
        this.binding.apply {
            this.isInbound = isInbound
            executePendingBindings()
        }
    }

    /**
     * Exposes the root row view to callers outside the holder.
     */
    fun getItemView(): View = this.itemView
}

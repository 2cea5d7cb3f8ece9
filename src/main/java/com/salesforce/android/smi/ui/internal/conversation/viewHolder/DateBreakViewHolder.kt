/*
 * Renders a date-break header row in the conversation list. `from` inflates the layout under the
 * given parent without attaching it, and `bind` pushes a timestamp and a display flag into the
 * generated binding.
 */
package com.salesforce.android.smi.ui.internal.conversation.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiDateBreakHeaderBinding

internal class DateBreakViewHolder private constructor(
    private val binding: SmiDateBreakHeaderBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun from(parent: ViewGroup): DateBreakViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val binding = SmiDateBreakHeaderBinding.inflate(layoutInflater, parent, false)
            return DateBreakViewHolder(binding)
        }
    }

    /**
     * executePendingBindings applies both values at once rather than on the next frame, so a
     * recycled row never briefly shows the previous date.
     */
    fun bind(timestamp: Long, displayTime: Boolean) {
        binding.apply {
            this.timestamp = timestamp
            this.displayTime = displayTime
            executePendingBindings()
        }
    }
}

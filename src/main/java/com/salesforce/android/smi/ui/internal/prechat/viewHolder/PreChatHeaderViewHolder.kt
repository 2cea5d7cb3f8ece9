/*
 * Holds a pre-chat section header row; bind() hands the text to the layout binding, and from()
 * inflates the layout unattached so that the RecyclerView can attach it.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.ui.databinding.SmiPrechatHeaderBinding

internal class PreChatHeaderViewHolder private constructor(private val binding: SmiPrechatHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(headerText: String) {
        binding.headerText = headerText
    }

    companion object {
        fun from(parent: ViewGroup): PreChatHeaderViewHolder {
            return PreChatHeaderViewHolder(
                SmiPrechatHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}

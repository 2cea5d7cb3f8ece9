/*
 * Shows a pre-chat field as a checkbox, binding the field, its error type and the view model into
 * the layout. Each check change writes "true" or "false" into the field's userInput. If an error
 * is already shown, the field is revalidated so that the error can clear, and the pending bindings
 * are flushed at once so the view reflects the new state.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiPrechatCheckboxFieldBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatSwitchFieldViewHolder private constructor(private val binding: SmiPrechatCheckboxFieldBinding) :
    RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener {

    fun bind(item: PreChatField, viewModel: PreChatViewModel) {
        binding.preChatField = item
        binding.preChatErrorType = item.errorType
        binding.viewModel = viewModel
        // The holder listens to its own checkbox, and the callback reads whichever field is bound
        // at the moment it fires.
        binding.prechatCheckboxInput.setOnCheckedChangeListener(this)
    }
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        binding.preChatField?.let {
            // Boolean.toString() yields exactly "true" or "false", so this is the text that
            // validation checks.
            it.userInput = isChecked.toString()
            if (it.errorType != PreChatErrorType.None) {
                // Validation runs only while an error is shown, so a field still in the None state
                // is never flagged by a toggle.
                binding.preChatErrorType = it.validate()
            }
            binding.executePendingBindings()
        }
    }
    companion object {
        fun from(parent: ViewGroup): PreChatSwitchFieldViewHolder {
            return PreChatSwitchFieldViewHolder(
                SmiPrechatCheckboxFieldBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}

/*
 * Binds one pre-chat field as a drop-down choice list, placing the field, its current error type,
 * the IME option and the view model into the data-binding layout. Keyboard input on the
 * auto-complete view is turned off, so the value changes only through a list pick, which writes
 * the chosen item's name into the field's userInput. After a pick, validation reruns only when the
 * field already shows an error, so a pick can clear an error but never raises the first one.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListValue
import com.salesforce.android.smi.ui.databinding.SmiPrechatChoiceListBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatChoiceListViewHolder private constructor(private val binding: SmiPrechatChoiceListBinding) :
    RecyclerView.ViewHolder(binding.root), AdapterView.OnItemClickListener {

    fun bind(item: PreChatField, viewModel: PreChatViewModel, imeOption: Int) {
        binding.preChatField = item
        binding.preChatErrorType = item.errorType
        binding.imeOption = imeOption
        binding.viewModel = viewModel
        //start listening for item clicks
        binding.preChatTextAutoComplete.onItemClickListener = this
        // TYPE_NULL stops the soft keyboard from typing, which limits input to the list entries.
        binding.preChatTextAutoComplete.inputType = InputType.TYPE_NULL
        // Applies the bound values right away rather than on the next frame, so a recycled holder
        // never shows the previous field's data.
        binding.executePendingBindings()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A null parent or an item that is not a ChoiceListValue is ignored through the safe cast.
        val selectedItem = parent?.getItemAtPosition(position) as? ChoiceListValue
        selectedItem?.let {
            binding.preChatField?.also { preChatField ->
                preChatField.userInput = selectedItem.choiceListValueName
                // If after an ItemClick there's an existing error, do a validation
                if (preChatField.errorType != PreChatErrorType.None) {
                    // Only the binding's error type is refreshed, and it is set to whatever
                    // validate() returns.
                    binding.preChatErrorType = preChatField.validate()
                }
            }
        }
    }
    companion object {
        /**
         * Inflates without attaching to the parent, because the RecyclerView attaches item views
         * itself.
         */
        fun from(parent: ViewGroup): PreChatChoiceListViewHolder {
            return PreChatChoiceListViewHolder(
                SmiPrechatChoiceListBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}

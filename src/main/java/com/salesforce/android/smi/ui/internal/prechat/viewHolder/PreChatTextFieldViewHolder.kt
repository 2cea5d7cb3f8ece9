/*
 * Binds a free-text pre-chat field and listens to its own edit text as a TextWatcher. Each text
 * change copies the whole current text into the field's userInput and, when an error is already
 * shown, revalidates so the error can clear. After each change, afterTextChanged turns on the
 * layout's character counter once the text nears the field's maximum length. bind() sets the
 * field, view model and error type before it registers the watcher.
 */
package com.salesforce.android.smi.ui.internal.prechat.viewHolder

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatErrorType
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.databinding.SmiPrechatTextFieldBinding
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel

internal class PreChatTextFieldViewHolder private constructor(private val binding: SmiPrechatTextFieldBinding) :
    RecyclerView.ViewHolder(binding.root), TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        s?.let {
            binding.preChatField?.let { field ->
                binding.preChatTextFieldLayout.isCounterEnabled =
                    field.maxLength * 0.8 <= s.length // If chars is approaching max length, enable length counter.
                binding.executePendingBindings()
            }
        }
    }

    /**
     * The IME option is assigned after the flush below, so it takes effect on the binding's next
     * scheduled pass.
     */
    fun bind(item: PreChatField, viewModel: PreChatViewModel, imeOption: Int) {
        binding.preChatField = item
        binding.viewModel = viewModel
        binding.preChatErrorType = item.errorType
        binding.preChatTextInputEdit.addTextChangedListener(this)
        binding.executePendingBindings()
        binding.imeOption = imeOption
    }

    /**
     * Required by TextWatcher but has nothing to do before the change.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.preChatField?.let {
            // Copies the full text on every change, not just the edited span.
            it.userInput = s.toString()
            if (it.errorType != PreChatErrorType.None) {
                binding.preChatErrorType = it.validate()
            }
            binding.executePendingBindings()
        }
    }

    companion object {
        fun from(parent: ViewGroup): PreChatTextFieldViewHolder {
            return PreChatTextFieldViewHolder(
                SmiPrechatTextFieldBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }
}

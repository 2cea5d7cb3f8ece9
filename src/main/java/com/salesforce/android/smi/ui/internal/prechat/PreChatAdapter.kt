/*
 * Feeds a RecyclerView with a header row followed by one row per pre-chat field, reading the
 * header title, enabled state and item count from the view model. Layout resource IDs double as
 * view types. getItemViewType picks one per field type, onCreateViewHolder turns it into the
 * matching holder, and onBindViewHolder casts the holder back and binds the field. Every position
 * after the header maps to field index position minus one.
 */
package com.salesforce.android.smi.ui.internal.prechat

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.PreChatFieldType
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatChoiceListViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatHeaderViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatSwitchFieldViewHolder
import com.salesforce.android.smi.ui.internal.prechat.viewHolder.PreChatTextFieldViewHolder

internal class PreChatAdapter(private val viewModel: PreChatViewModel) :
    ListAdapter<PreChatField, RecyclerView.ViewHolder>(PreChatAdapterComparator) {

    override fun getItemCount(): Int {
        // Counts the view model's field list plus one header row, not the submitted list; a null
        // list gives zero rows.
        return (viewModel.preChatFields.value?.size?.plus(1)) ?: 0
    }

    override fun getItemViewType(position: Int) =
        if (position == 0) {
            R.layout.smi_prechat_header
        } else {
            when (getItem(position - 1).type) {
                PreChatFieldType.Text, PreChatFieldType.Email, PreChatFieldType.Number, PreChatFieldType.Phone -> R.layout.smi_prechat_text_field
                PreChatFieldType.Checkbox -> R.layout.smi_prechat_checkbox_field
                PreChatFieldType.ChoiceList -> R.layout.smi_prechat_choice_list
            }
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The header uses the review wording whenever isEnabled is false or not yet set.
        if (position == 0) {
            val title =
                if (viewModel.isEnabled.value == true) holder.itemView.context.resources.getString(R.string.smi_pre_chat_title)
                else holder.itemView.context.resources.getString(R.string.smi_pre_chat_submission_review_title)
            (holder as PreChatHeaderViewHolder).bind(title)
        } else {
            val preChatField = getItem(position - 1)
            // 6 for the last field or a field followed by a checkbox, 5 for all others.
            val imeOptionViewType = if (position < itemCount-1 && getItem(position).type != PreChatFieldType.Checkbox) 5 else 6
            when (preChatField.type) {
                PreChatFieldType.Text, PreChatFieldType.Email, PreChatFieldType.Number, PreChatFieldType.Phone -> (holder as PreChatTextFieldViewHolder).bind(
                    preChatField,
                    viewModel,
                    imeOptionViewType
                )
                // Checkbox rows take no IME option.
                PreChatFieldType.Checkbox -> (holder as PreChatSwitchFieldViewHolder).bind(
                    preChatField,
                    viewModel
                )
                PreChatFieldType.ChoiceList -> (holder as PreChatChoiceListViewHolder).bind(
                    preChatField,
                    viewModel,
                    imeOptionViewType
                )
            }
        }
    }

    /**
     * A view type not produced by getItemViewType throws here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            R.layout.smi_prechat_header -> PreChatHeaderViewHolder.from(parent)
            R.layout.smi_prechat_text_field -> PreChatTextFieldViewHolder.from(parent)
            R.layout.smi_prechat_checkbox_field -> PreChatSwitchFieldViewHolder.from(parent)
            R.layout.smi_prechat_choice_list -> PreChatChoiceListViewHolder.from(parent)
            else -> throw ClassCastException("Unknown viewType: $viewType")
        }
}

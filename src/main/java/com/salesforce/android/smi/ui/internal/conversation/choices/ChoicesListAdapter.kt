/*
 * Shows the option items of one inbound choices message in a RecyclerView, as either quick-reply
 * or list-picker rows depending on the message's format. getItemViewType reads the message payload
 * and returns a layout resource ID. onCreateViewHolder maps that ID back to the matching view
 * holder. onBindViewHolder then gives each holder the view model, the message and its option, and
 * list-picker holders also get a Top, Middle or Bottom position. Items are compared by optionId
 * alone when ListAdapter diffs a new list.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition.Bottom
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition.Middle
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition.Top
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.QuickReplyItemsViewHolder
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

/*
 *
 *  Adapter to handle options choices
 *  @param viewModel it is past here so that the adapter can notify view model
 *   that a selection has been made
 *  @param inboundMessage is past here given that we need it in the view holder to
 *   check logic for selection
 *
 */
internal class ChoicesListAdapter(
    val viewModel: ConversationViewModel,
    val inboundMessage: UIConversationEntry.InboundMessage,
) : ListAdapter<OptionItem, RecyclerView.ViewHolder>(Companion) {
    /**
     * Maps an adapter index to a row position: index 0 is Top, the last index is Bottom, and
     * anything between is Middle. With three items, indexes 0, 1 and 2 give Top, Middle and
     * Bottom. With one item, index 0 matches the first branch, so it is Top rather than Bottom.
     */
    private fun getItemPosition(position: Int): ListPickerItemPosition {
        return when (position) {
            0 -> Top
            this.itemCount - 1 -> Bottom
            else -> Middle
        }
    }

    /**
     * The type depends only on the message, not on the position, so every row in one adapter gets
     * the same layout. A layout resource ID is used as the view type so onCreateViewHolder can
     * switch on it directly.
     */
    override fun getItemViewType(position: Int): Int {
        val inboundMessagePayload: EntryPayload? = inboundMessage.payload
        // This is null when the payload is missing or is not a message payload, and that case
        // falls to the quick-reply default below.
        val messageFormat: MessageFormat? =
            (inboundMessagePayload as? EntryPayload.MessagePayload)?.abstractMessage?.content

        return when (messageFormat) {
            is ChoicesFormat.QuickRepliesFormat -> R.layout.smi_inbound_quick_reply_item
            is ChoicesFormat.DisplayableOptionsFormat -> R.layout.smi_inbound_list_picker_item
            else -> R.layout.smi_inbound_quick_reply_item // default in case of error
        }
    }

    /**
     * Both checks compare only optionId. An item whose other fields change under the same ID is
     * treated as unchanged, and its row is not rebound.
     */
    companion object : DiffUtil.ItemCallback<OptionItem>() {
        override fun areContentsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem.optionId == newItem.optionId
        }

        override fun areItemsTheSame(oldItem: OptionItem, newItem: OptionItem): Boolean {
            return oldItem.optionId == newItem.optionId
        }
    }

    /**
     * Both branches read the item at this position. Only list-picker rows also need their place in
     * the list, which is computed from the current item count.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder) {
            is QuickReplyItemsViewHolder -> {
                val optionItem = getItem(position)
                viewHolder.bind(viewModel, inboundMessage, optionItem)
            }
            is ListPickerItemsViewHolder -> {
                val optionItem = getItem(position)
                viewHolder.bind(viewModel, inboundMessage, optionItem, getItemPosition(position))
            }
        }
    }

    /**
     * Turns the layout ID from getItemViewType back into a holder. Unknown types fall back to
     * quick-reply, matching the default there.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.smi_inbound_quick_reply_item -> QuickReplyItemsViewHolder.from(parent)
            R.layout.smi_inbound_list_picker_item -> ListPickerItemsViewHolder.from(parent)
            else -> QuickReplyItemsViewHolder.from(parent)
        }
    }
}

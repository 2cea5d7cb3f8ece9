/*
 * Data-binding adapters that render choices messages. A RecyclerView receives the options of an
 * inbound choices message, and each option button gets its list-picker background, selected state
 * and enabled state from the message's reply. Once a reply exists, the list and every option are
 * disabled, while the options selected in the reply mark the matching buttons. Option text is
 * chosen by the option's concrete type.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.common.CommonBindingAdapters
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder
import com.salesforce.android.smi.ui.internal.conversation.choices.viewHolder.ListPickerItemsViewHolder.ListPickerItemPosition
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry

internal object ChoicesBindingAdapters {
    /**
     * Maps each list-picker slot to its own background drawable; the when covers all three
     * positions.
     */
    private fun getBackgroundResource(position: ListPickerItemPosition) =
        when (position) {
            ListPickerItemPosition.Top -> R.drawable.smi_list_picker_background_top
            ListPickerItemPosition.Middle -> R.drawable.smi_list_picker_background_middle
            ListPickerItemPosition.Bottom -> R.drawable.smi_list_picker_background_bottom
        }

    @JvmStatic
    @BindingAdapter(value = ["viewModel", "inboundMessage"], requireAll = true)
    fun RecyclerView.setChoices(
        viewModel: ConversationViewModel,
        inboundMessage: UIConversationEntry.InboundMessage
    ) {
        // Any payload that is not a choices message with ChoicesFormat content leaves the view
        // untouched.
        val payload = inboundMessage.payload
        if (payload is EntryPayload.MessagePayload) {
            val choicesMessage = payload.abstractMessage

            if (choicesMessage is Message.ChoicesMessage) {
                val content = choicesMessage.content

                if (content !is ChoicesFormat) {
                    return
                }

                // disable the view if it has already have reply
                this.isEnabled = choicesMessage.reply == null

                // && binds tighter than ||, so displayable options always show and quick replies
                // show only until a reply exists. Example: a quick-reply message that already has
                // a reply hides the list.
                val shouldShow = payload.abstractMessage.content is ChoicesFormat.DisplayableOptionsFormat
                        || payload.abstractMessage.content is ChoicesFormat.QuickRepliesFormat && payload.abstractMessage.reply == null
                CommonBindingAdapters.visibleOrGone(this, shouldShow)

                // Visibility is read back after visibleOrGone, so the options and the adapter are
                // built only when the list ended up visible.
                if (isVisible) {
                    val options: List<OptionItem> = when (content) {
                        is ChoicesFormat.QuickRepliesFormat -> {
                            // Quick replies are laid out in wrapping rows from the start edge; the
                            // displayable branch keeps whatever layout manager the view already
                            // has.
                            val layoutManager = FlexboxLayoutManager(context).apply {
                                flexDirection = FlexDirection.ROW
                                justifyContent = JustifyContent.FLEX_START
                            }

                            this.layoutManager = layoutManager
                            content.optionItems
                        }
                        is ChoicesFormat.DisplayableOptionsFormat -> {
                            // Need to add the message as title option item
                            val titleAsOption = OptionItem.TypedOptionItem.TitleOptionItem(
                                "header",
                                choicesMessage.id,
                                TitleItem.DefaultTitleItem(content.text)
                            )

                            // Three options become four items, with the title entry first.
                            listOf(titleAsOption) + content.optionItems
                        }
                    }

                    // A new adapter holding a fresh list is attached on each bind.
                    val adapter = ChoicesListAdapter(viewModel, inboundMessage)
                    adapter.submitList(options)
                    this.adapter = adapter
                }
            }
        }
    }

    /**
     * Returns null without touching the button when the payload is not a MessagePayload. With requireAll
     * false, a missing position leaves the background unchanged.
     */
    @JvmStatic
    @BindingAdapter(value = ["inboundMessage", "optionItem", "position"], requireAll = false)
    fun Button.setOptionButton(
        inboundMessage: UIConversationEntry.InboundMessage,
        optionItem: OptionItem,
        position: ListPickerItemsViewHolder.ListPickerItemPosition? = null
    ): Unit? {
        val messagePayload = (inboundMessage.payload as? EntryPayload.MessagePayload)?.abstractMessage ?: return null

        position?.let {
            val background = getBackgroundResource(it)
            setBackgroundResource(background)
        }

        // A selection is found only when the reply is a ChoicesResponseMessage with a selections
        // format; any other reply leaves selectedOption null, so the button shows as unselected.
        val replyMessage = messagePayload.reply as? Message.ChoicesResponseMessage
        val selectedOption =
            (replyMessage?.content as? ChoicesResponseFormat.ChoicesResponseSelectionsFormat)?.selectedOptions?.find { option ->
                option.optionId == optionItem.optionId
            }

        // mark the button as selected if current option is selected or
        // unselected
        isSelected = selectedOption != null

        // disable the button if current selection is title or it has already have reply
        isEnabled = position != ListPickerItemPosition.Top && messagePayload.reply == null
        // Example of the state above: a Middle option with no reply is enabled, and once a reply
        // exists it is disabled yet still selected if the reply chose it. A null position never
        // equals Top.
        return Unit
    }

    @JvmStatic
    @BindingAdapter(value = ["textContent"])
    fun textContent(
        view: TextView,
        item: OptionItem
    ) {
        // The when has no else, so its three branches cover every OptionItem type; client menu
        // items get empty text.
        view.text = when (item) {
            is OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem -> ""
            is OptionItem.TypedOptionItem.TitleOptionItem -> item.titleItem.title
            is OptionItem.SelectionsOptionItem -> item.title
        }
    }
}

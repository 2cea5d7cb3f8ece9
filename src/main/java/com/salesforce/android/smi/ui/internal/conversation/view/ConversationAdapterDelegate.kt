/*
 * Turns conversation entries into RecyclerView rows. getItemViewType picks a layout resource id
 * for each entry, onCreateViewHolder maps that same id back to a holder class, and
 * onBindViewHolder casts the holder and fills it, so these three must stay in step. If a type and
 * a holder fall out of step, a cast in onBindViewHolder fails at runtime. Insert and visibility
 * callbacks go straight to the data observer. Binding messages and events can also speak a short
 * accessibility announcement for entries that have just arrived.
 */
package com.salesforce.android.smi.ui.internal.conversation.view

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.ConversationAdapterDataObserver
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.DateBreakViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.EntryPlaceholderViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundAttachmentsViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundListPickerViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundMessageViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundQuickRepliesViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundUnknownAttachmentViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundUrlPreviewViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.InboundWebViewViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.OutboundImageAttachmentViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.OutboundMessageViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.OutboundUrlPreviewViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.ParticipantChangedViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.PreChatSubmissionCardViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.SystemMessageViewHolder
import com.salesforce.android.smi.ui.internal.conversation.viewHolder.TypingIndicatorViewHolder
import com.salesforce.android.smi.ui.internal.util.DateUtils

import kotlin.Pair

/**
 * Holds the view model, which most holders receive when bound, and the observer that receives the
 * list callbacks; it keeps no per-row state beyond the shared pool.
 */
internal class ConversationAdapterDelegate(
    private val conversationViewModel: ConversationViewModel,
    private val adapterDataObserver: ConversationAdapterDataObserver
) : AdapterDelegate<UIConversationEntry> {

    /**
     * One pool is handed to both the list picker and quick replies holders on every bind, so their
     * nested views can be reused across rows instead of each row inflating its own.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * Binding runs again whenever a row scrolls back into view, so the time check keeps older
     * entries silent and only fresh ones are spoken; a null text, such as an unset content
     * description, also skips the announcement.
     */
    private fun announceNewEntry(view: View, item: UIConversationEntry, text: CharSequence?) {
        // only announce entries whose timestamp is within the last five seconds
        if (DateUtils.isWithinFiveSeconds(item.timestamp) && text != null) {
            view.announceForAccessibility(text)
        }
    }

    /**
     * Does no work itself: the inserted entries, each paired with an Int, and the Int pair for the
     * visible range go to the observer unchanged.
     */
    override fun itemsInserted(
        items: List<Pair<ConversationEntry, Int>>,
        visibleRange: Pair<Int, Int>
    ) {
        adapterDataObserver.itemsInserted(items, visibleRange)
    }

    /**
     * The view type is the layout id from getItemViewType, so each id here must match one chosen
     * there; any unlisted id, including smi_entry_placeholder, yields the placeholder holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.smi_typing_indicator -> TypingIndicatorViewHolder.from(parent)
            R.layout.smi_prechat_submission_card -> PreChatSubmissionCardViewHolder.from(parent)
            R.layout.smi_inbound_url_preview -> InboundUrlPreviewViewHolder.from(parent)
            R.layout.smi_outbound_url_preview -> OutboundUrlPreviewViewHolder.from(parent)
            R.layout.smi_inbound_web_view -> InboundWebViewViewHolder.from(parent)
            R.layout.smi_inbound_attachments -> InboundAttachmentsViewHolder.from(parent)
            // Reached when the first file asset is neither an image nor a PDF, as decided in
            // getItemViewType.
            R.layout.smi_inbound_unknown_attachment -> InboundUnknownAttachmentViewHolder.from(parent)
            R.layout.smi_outbound_image_attachment -> OutboundImageAttachmentViewHolder.from(parent)
            R.layout.smi_outbound_message -> OutboundMessageViewHolder.from(parent)
            R.layout.smi_inbound_message -> InboundMessageViewHolder.from(parent)
            R.layout.smi_inbound_list_picker -> InboundListPickerViewHolder.from(parent)
            R.layout.smi_inbound_quick_replies -> InboundQuickRepliesViewHolder.from(parent)
            R.layout.smi_date_break_header -> DateBreakViewHolder.from(parent)
            R.layout.smi_participant_changed -> ParticipantChangedViewHolder.from(parent)
            R.layout.smi_system_message -> SystemMessageViewHolder.from(parent)
            else -> EntryPlaceholderViewHolder.from(parent)
        }
    }

    /**
     * Passed through unchanged to the observer, like itemsInserted.
     */
    override fun visibleItemsChanged(items: List<Pair<ConversationEntry, Int>>) {
        adapterDataObserver.visibleItemsChanged(items)
    }

    /**
     * A null item matches no `is` branch and lands in else, so empty slots get the placeholder
     * layout.
     */
    override fun getItemViewType(item: UIConversationEntry?): Int {
        // For inbound attachments, only fileAssets[0] decides the layout, so at least one asset is
        // needed. For example, an image followed by an unknown file still gets
        // smi_inbound_attachments. For inbound messages, list-picker and quick-reply content get
        // their own layouts. Text, any other content, and non-message payloads all share
        // smi_inbound_message.
        return when (item) {
            is UIConversationEntry.TypingIndicator -> R.layout.smi_typing_indicator
            is UIConversationEntry.PreChatSubmissionCard -> R.layout.smi_prechat_submission_card
            is UIConversationEntry.InboundUrlPreview -> R.layout.smi_inbound_url_preview
            is UIConversationEntry.OutboundUrlPreview -> R.layout.smi_outbound_url_preview
            is UIConversationEntry.InboundWebView -> R.layout.smi_inbound_web_view
            is UIConversationEntry.InboundAttachments ->
                when (item.fileAssets[0]) {
                    is FileAsset.ImageAsset, is FileAsset.PdfAsset -> R.layout.smi_inbound_attachments

                    else -> R.layout.smi_inbound_unknown_attachment
                }

            is UIConversationEntry.OutboundAttachment -> R.layout.smi_outbound_image_attachment
            is UIConversationEntry.InboundMessage ->
                when (val payload = item.payload) {
                    is EntryPayload.MessagePayload ->
                        when (payload.abstractMessage.content) {
                            is StaticContentFormat.TextFormat -> R.layout.smi_inbound_message
                            is ChoicesFormat.DisplayableOptionsFormat -> R.layout.smi_inbound_list_picker
                            is ChoicesFormat.QuickRepliesFormat -> R.layout.smi_inbound_quick_replies
                            else -> R.layout.smi_inbound_message
                        }
                    else -> R.layout.smi_inbound_message
                }

            is UIConversationEntry.OutboundMessage -> R.layout.smi_outbound_message
            is UIConversationEntry.DateBreakHeader -> R.layout.smi_date_break_header
            is UIConversationEntry.ParticipantChanged -> R.layout.smi_participant_changed
            is UIConversationEntry.SystemMessage -> R.layout.smi_system_message
            else -> R.layout.smi_entry_placeholder
        }
    }

    /**
     * Each cast trusts that this holder came from onCreateViewHolder for this item's
     * getItemViewType result. The attachment branch checks the holder's class rather than the
     * assets again, so it follows whatever getItemViewType chose. For example, a row whose first
     * asset is unknown gets InboundUnknownAttachmentViewHolder and is bound with the item alone,
     * without the view model.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: UIConversationEntry?) {
        when (item) {
            is UIConversationEntry.TypingIndicator -> (holder as TypingIndicatorViewHolder).bind(item)
            is UIConversationEntry.PreChatSubmissionCard -> (holder as PreChatSubmissionCardViewHolder).bind(conversationViewModel)
            is UIConversationEntry.InboundUrlPreview -> (holder as InboundUrlPreviewViewHolder).bind(item, conversationViewModel)
            is UIConversationEntry.OutboundUrlPreview -> (holder as OutboundUrlPreviewViewHolder).bind(item, conversationViewModel)
            is UIConversationEntry.InboundWebView -> (holder as InboundWebViewViewHolder).bind(item, conversationViewModel)
            is UIConversationEntry.InboundAttachments -> when (holder) {
                is InboundUnknownAttachmentViewHolder -> holder.bind(item)
                else -> (holder as InboundAttachmentsViewHolder).bind(item, conversationViewModel)
            }
            is UIConversationEntry.OutboundAttachment -> (holder as OutboundImageAttachmentViewHolder).bind(item, conversationViewModel)
            is UIConversationEntry.OutboundMessage -> {
                (holder as OutboundMessageViewHolder).bind(conversationViewModel, item)
                // Outbound messages announce a fixed "sending" string with no sender name, since
                // the local user is the sender.
                val accessibilityText = holder.itemView.context.getString(R.string.smi_message_sending_event_accessibility)
                announceNewEntry(holder.itemView, item, accessibilityText)
            }
            is UIConversationEntry.InboundMessage -> {
                val payload = item.payload
                // A payload that is not a MessagePayload gives null content and falls to the else branch.
                // That matches getItemViewType, which maps it to smi_inbound_message.
                val message = (payload as? EntryPayload.MessagePayload)?.abstractMessage
                when (message?.content) {
                    is ChoicesFormat.DisplayableOptionsFormat -> {
                        (holder as InboundListPickerViewHolder).bind(conversationViewModel, item, recycledViewPool)
                        // The received-event string is formatted with the sender's display name.
                        // The list picker, quick replies and plain inbound branches each build the
                        // same text after binding.
                        val accessibilityText = holder.itemView.context.getString(R.string.smi_message_received_event_accessibility, item.senderDisplayName)
                        announceNewEntry(holder.itemView, item, accessibilityText)
                    }

                    is ChoicesFormat.QuickRepliesFormat -> {
                        (holder as InboundQuickRepliesViewHolder).bind(conversationViewModel, item, recycledViewPool)
                        val accessibilityText = holder.itemView.context.getString(R.string.smi_message_received_event_accessibility, item.senderDisplayName)
                        announceNewEntry(holder.itemView, item, accessibilityText)
                    }

                    else -> {
                        (holder as InboundMessageViewHolder).bind(item, conversationViewModel)
                        val accessibilityText = holder.itemView.context.getString(R.string.smi_message_received_event_accessibility, item.senderDisplayName)
                        announceNewEntry(holder.itemView, item, accessibilityText)
                    }
                }
            }

            is UIConversationEntry.DateBreakHeader -> {
                (holder as DateBreakViewHolder).bind(item.timestamp, true)
            }
            is UIConversationEntry.ParticipantChanged -> {
                (holder as ParticipantChangedViewHolder).bind(item)
                // The announcement reads contentDescription after bind, so it must stay after the
                // bind call; whatever text bind leaves there is what gets spoken, and a null value
                // stays silent.
                announceNewEntry(holder.itemView, item, holder.itemView.contentDescription)
            }
            is UIConversationEntry.SystemMessage -> {
                (holder as SystemMessageViewHolder).bind(item)
                // Same as for participant changes: the spoken text comes from the content
                // description left by the bind just above.
                announceNewEntry(holder.itemView, item, holder.itemView.contentDescription)
            }
            else -> {
                (holder as EntryPlaceholderViewHolder).bind()
            }
        }
    }
}

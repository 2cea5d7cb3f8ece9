/*
 * Wraps a network ConversationEntry as an item for the conversation list. The sealed base
 * delegates every ConversationEntry member to the wrapped entry, keeps the owning Conversation,
 * and derives a fallback sender name and initials. Each subclass is one display form, such as a
 * message, URL preview, web view, attachment, header, typing indicator or pre-chat card. Each form
 * supplies a prefixed itemId and an openedTimestamp; message forms also supply footer visibility
 * and an isGrouped flag that starts false.
 */
package com.salesforce.android.smi.ui.internal.conversation.model

import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.ui.internal.conversation.ConversationBindingAdapters
import com.salesforce.android.smi.ui.internal.util.DateUtils

import java.net.URL

/**
 * `by entry` forwards all ConversationEntry members to the wrapped entry except senderDisplayName,
 * which is overridden below. The wrapped entry is private, so callers only see the fallback name.
 */
internal sealed class UIConversationEntry(
    private val entry: ConversationEntry,
    val conversation: Conversation,
) : ConversationEntry by entry, UIItem {
    /**
     * Reads the wrapped entry's raw name, because the overridden property is not yet set at this
     * point. A blank name falls back to the sender role, then to the subject when role is null.
     */
    private val senderName = if (entry.senderDisplayName.isBlank()) {
        entry.sender.role ?: entry.sender.subject
    } else {
        entry.senderDisplayName
    }

    /**
     * Only a non-blank display name is reduced to initials; in the blank case the whole role or
     * subject string is returned unchanged.
     */
    val senderInitials = if (entry.senderDisplayName.isBlank()) {
        entry.sender.role ?: entry.sender.subject
    } else {
        with(ConversationBindingAdapters) { entry.senderDisplayName.asInitials() }
    }
    /**
     * Must stay below senderName, since property initializers run in order.
     */
    override val senderDisplayName: String = senderName

    /**
     * Not a UIMessageItem, so it has no footer or grouping state.
     */
    class SystemMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation), UIItem {
        override val openedTimestamp: Long = openedTimestamp
        /**
         * Each form prefixes the entry identifier, so one entry shown in two forms gets distinct
         * ids, such as "inbound-message-X" and "inbound-attachments-X".
         */
        override val itemId: String = "system-message-${conversationEntry.identifier}"
    }

    open class InboundMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation), UIMessageItem {
        override val itemId: String = "inbound-message-${conversationEntry.identifier}"
        override val openedTimestamp: Long = openedTimestamp
        /**
         * The footer shows when DateUtils reports at most 24 hours between the entry timestamp and
         * openedTimestamp: 24 shows it, 25 hides it.
         */
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        /**
         * A var, so grouping can change after construction without changing itemId.
         */
        override var isGrouped = false
        /**
         * Selection lives on this wrapper, not on the entry, so each newly built wrapper starts
         * unselected.
         */
        var isSelected: Boolean = false
    }

    open class OutboundMessage(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation), UIMessageItem {
        override val itemId: String = "outbound-message-${conversationEntry.identifier}"
        override val openedTimestamp: Long = openedTimestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
        var isSelected: Boolean = false
    }

    open class MessageSearch(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation), UIMessageItem {
        override val itemId: String = "message-search-${conversationEntry.identifier}"
        override val openedTimestamp: Long = openedTimestamp
        override val isFooterVisible: Boolean
            get() = true
        override var isGrouped = false
    }

    class InboundUrlPreview(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val linkItem: LinkItem,
        override val richLinkImage: FileAsset.ImageAsset.RichLinkImage,
    ) : InboundMessage(conversationEntry, conversation, conversationEntry.timestamp), UIMessageItem, UIRichLinkItem {
        override val itemId: String = "inbound-url-preview-${conversationEntry.identifier}"
        /**
         * Replaces the opened time with the entry's own delegated timestamp, so the 24-hour check
         * below compares the timestamp with itself.
         */
        override val openedTimestamp: Long = timestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
    }

    class OutboundUrlPreview(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val linkItem: LinkItem,
        override val richLinkImage: FileAsset.ImageAsset.RichLinkImage,
    ) : OutboundMessage(conversationEntry, conversation, conversationEntry.timestamp), UIMessageItem, UIRichLinkItem {
        override val itemId: String = "outbound-url-preview-${conversationEntry.identifier}"
        override val openedTimestamp: Long = timestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
    }

    /**
     * formattedUrl is nullable, so consumers must handle a missing URL.
     */
    class InboundWebView(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        val formattedUrl: URL?,
        val title: String,
    ) : InboundMessage(
        conversationEntry = conversationEntry,
        conversation = conversation,
        openedTimestamp = conversationEntry.timestamp
    ), UIMessageItem {
        override val itemId: String = "inbound-web-view-${conversationEntry.identifier}"
        /**
         * As in the other wrapper forms, the opened time is the entry's own timestamp.
         */
        override val openedTimestamp: Long = timestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
    }

    /**
     * parentEntryId is passed separately and is not derived from conversationEntry here.
     */
    class OutboundAttachment(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val fileAssets: List<FileAsset>,
        override val parentEntryId: String,
    ) : OutboundMessage(conversationEntry, conversation, conversationEntry.timestamp), UIMessageItem, UIFileAssetItem {
        override val itemId: String = "outbound-attachment-${conversationEntry.identifier}"
        override val openedTimestamp: Long = timestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
    }

    /**
     * text defaults to null when no text accompanies the attachments.
     */
    class InboundAttachments(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val fileAssets: List<FileAsset>,
        override val parentEntryId: String,
        val text: String? = null,
    ) : InboundMessage(conversationEntry, conversation, conversationEntry.timestamp), UIMessageItem, UIFileAssetItem {
        override val itemId: String = "inbound-attachments-${conversationEntry.identifier}"
        override val openedTimestamp: Long = timestamp
        override val isFooterVisible: Boolean
            get() = DateUtils.differenceInHours(timestamp, openedTimestamp) <= 24
        override var isGrouped = false
    }

    /**
     * Headers get only UIItem through the base, so they carry no footer or grouping;
     * openedTimestamp comes straight from the constructor.
     */
    class DateBreakHeader(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation) {
        override val itemId: String = "date-break-header-${conversationEntry.identifier}"
    }

    class ParticipantChanged(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        override val openedTimestamp: Long,
    ) : UIConversationEntry(conversationEntry, conversation) {
        override val itemId: String = "participant-changed-header-${conversationEntry.identifier}"
    }

    /**
     * A LinkedHashMap keeps participants in insertion order when iterated.
     */
    class TypingIndicator(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
        openedTimestamp: Long,
        val participants: LinkedHashMap<String, String> = LinkedHashMap(),
    ) : InboundMessage(conversationEntry, conversation, openedTimestamp), UIMessageItem {
        /**
         * A fixed id, so every typing indicator instance shares one id whatever its entry.
         */
        override val itemId: String = "typing-indicator"
        /**
         * The openedTimestamp argument reaches InboundMessage, but this override returns the entry
         * timestamp instead.
         */
        override val openedTimestamp: Long = timestamp
        /**
         * Unlike the other forms this is a var, and it starts hidden.
         */
        override var isFooterVisible: Boolean = false
        /**
         * Evaluated once at construction; later changes to participants do not update it, so a new
         * instance is needed.
         */
        val isActive: Boolean = participants.isNotEmpty()
        override var isGrouped = false
    }

    class PreChatSubmissionCard(
        conversationEntry: ConversationEntry,
        conversation: Conversation,
    ) : OutboundMessage(conversationEntry, conversation, conversationEntry.timestamp), UIMessageItem {
        /**
         * A fixed id, shared by every instance.
         */
        override val itemId: String = "pre-chat-submission-card"
        override val openedTimestamp: Long = timestamp
        /**
         * The pre-chat card never shows a footer.
         */
        override val isFooterVisible: Boolean
            get() = false
        override var isGrouped = false
    }
}

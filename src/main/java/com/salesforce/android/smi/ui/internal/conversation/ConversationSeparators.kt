package com.salesforce.android.smi.ui.internal.conversation

import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.insertSeparators
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.util.DateUtils
import java.util.Date

/**
 * Add separators to a list of [UIConversationEntry].
 */
internal class ConversationSeparators(
    /**
     * The minimum amount of seconds of difference between two message
     * requests for the messages to be separated by a DateBreakHeader.
     */
    private val dateBreakThreshold: Int =
        3600, // minimum 1 hour of difference between two entries
    /**
     * The minimum amount of seconds of difference between the latest
     * message and the date that the conversation was opened at for a
     * DateBreakHeader to be inserted.
     */
    private val dateBreakLatestThreshold: Int =
        3600, // minimum 1 hour of difference between entries and conversation opening
    /**
     * The amount of seconds of difference between two message requests of the same
     * user that must be exceeded for a footer break to be inserted. When grouped is true
     * for a message, a footer is shown in the UI. If 2 messages from the same user are sent
     * closely together in time, the first one's footer is hidden (grouped=false) to avoid redundancy.
     */
    private val footerBreakThreshold: Int = 2 * 60, // more than 2 minutes between same user messages
    /**
     * The date and time that the conversation is considered to have started at.
     */
    private val openedTimestamp: Long = Date().time,
) {
    /**
     * Group conversation entries depending on the entries that surround it.
     * This makes sure that showing in metadata in the UI is appropriate.
     */
    fun groupConversationEntries(
        before: UIConversationEntry?,
        after: UIConversationEntry?,
    ) {
        // Branch order matters: the error checks run first, so an outbound error entry or one
        // followed by an error stays grouped even when the time gap alone would hide its footer.
        if (before is UIConversationEntry.OutboundMessage && before.status == ConversationEntryStatus.Error) {
            // Errors are always grouped with the next entry
            before.isGrouped = true
        } else if (before is UIConversationEntry.OutboundMessage && (after is UIConversationEntry.OutboundMessage) && (after.status == ConversationEntryStatus.Error)) {
            // Entries before errors are always grouped if they are not the last entry
            before.isGrouped = true
        } else if (before is UIConversationEntry.OutboundMessage && after !is UIConversationEntry.OutboundMessage) {
            // Always show metadata for the last outbound message
            before.isGrouped = true
        } else if (before is UIConversationEntry.InboundMessage && after !is UIConversationEntry.InboundMessage) {
            // Always show metadata for the last inbound messages
            before.isGrouped = true
        } else if (before is UIConversationEntry.OutboundMessage && (after is UIConversationEntry.OutboundMessage)) {
            // Hide metadata for subsequent outbound messages if the time difference is below the threshold
            if (DateUtils.differenceInSeconds(before.timestamp, after.timestamp) > footerBreakThreshold) {
                // Only a gap strictly above footerBreakThreshold shows the footer; with the
                // default 120, entries 120 seconds apart are still merged and 121 seconds apart
                // are not.
                before.isGrouped = true
            } else {
                // The footer is hidden here and shown on the later entry of the run, which is
                // evaluated against its own successor.
                before.isGrouped = false
            }
        } else if (before is UIConversationEntry.InboundMessage && (after is UIConversationEntry.InboundMessage)) {
            // Hide metadata for subsequent inbound messages if the time difference is below the threshold
            if (DateUtils.differenceInSeconds(before.timestamp, after.timestamp) > footerBreakThreshold) {
                // Same strict threshold as the outbound case, applied only between two inbound
                // entries.
                before.isGrouped = true
            } else {
                // Inbound footers are merged the same way, leaving metadata on the last entry of a
                // close run.
                before.isGrouped = false
            }
        } else {
            // Don't group (Default message case)
            (before as? UIConversationEntry.OutboundMessage)?.isGrouped = false
            (before as? UIConversationEntry.InboundMessage)?.isGrouped = false
        }
    }

    /**
     * Insert a [UIConversationEntry.DateBreakHeader] depending on the timestamps of
     * before and after entries.
     */
    fun insertDateBreakHeader(
        before: UIConversationEntry?,
        after: UIConversationEntry?,
    ): UIConversationEntry? {
        // The cases are checked in order, so a day change always produces a header before the
        // same-day gap rules are considered.
        return when {
            // A null after means the end of the list, and no header is placed after the last
            // entry.
            after == null -> {
                // Show no separator
                null
            }
            // A null before means the first entry, which always gets a header.
            before == null -> {
                // Show a separator, first entry
                UIConversationEntry.DateBreakHeader(after, after.conversation, openedTimestamp)
            }
            // A calendar day change gets a header no matter how short the gap is.
            DateUtils.isDifferentCalendarDay(before.timestamp, after.timestamp) -> {
                // Show a separator, different days
                UIConversationEntry.DateBreakHeader(after, after.conversation, openedTimestamp)
            }
            // Within today, a header needs both a gap of at least dateBreakThreshold between the
            // entries and at least dateBreakLatestThreshold between the later entry and
            // openedTimestamp; with both at 3600, either gap under one hour gives no header.
            DateUtils.isToday(before.timestamp) &&
                (
                    DateUtils.differenceInSeconds(after.timestamp, openedTimestamp) >=
                        dateBreakLatestThreshold
                    ) &&
                (
                    DateUtils.differenceInSeconds(before.timestamp, after.timestamp) >=
                        dateBreakThreshold
                    ) -> {
                // Show a separator, same day but large time gap
                UIConversationEntry.DateBreakHeader(after, after.conversation, openedTimestamp)
            }
            else -> {
                // Returning null makes insertSeparators add nothing between these entries.
                null
            }
        }
    }

    /**
     * insertSeparators is static so a caller can pass either groupConversationEntries or
     * insertDateBreakHeader as the generator; it returns nothing from the first, so that pass only
     * mutates grouped flags and inserts no entries.
     */
    companion object {
        /**
         * Transform the [UIConversationEntry] list into a list of [UIConversationEntry] that
         * also includes the entries produced by [generator] between adjacent entries.
         */
        fun insertSeparators(
            pagingData: PagingData<UIConversationEntry>,
            generator: (before: UIConversationEntry?, after: UIConversationEntry?) -> UIConversationEntry?,
        ): PagingData<UIConversationEntry> {
            // With SOURCE_COMPLETE, the generator is called for the null-bounded ends only once
            // the source has loaded its last page, so the leading header for the first entry waits
            // until the start of the list is known.
            return pagingData.insertSeparators(
                terminalSeparatorType = TerminalSeparatorType.SOURCE_COMPLETE,
                generator = { before, after -> generator(before, after) },
            )
        }
    }
}
